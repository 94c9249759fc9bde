/*
 * Lists characters, and a tap opens the video player screen through ARouter with a one-item list
 * of video locations built from the character itself. The player screen opens only if the user has
 * paid, or for the free sample 亥; every other tap shows a purchase dialog whose button routes to
 * the purchase screen. GuessWordARG is the extra key under which the list is passed.
 */
package com.fenritec.index.adapters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.account.Util.DateController
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.index.R

class CharacterAdapter(val characters: List<String>) :
    RecyclerView.Adapter<CharacterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val character = characters[position]
        holder.tvCharacter.text = character
        // The listener is set again on every bind, so a recycled holder always acts on its current
        // character.
        holder.itemView.setOnClickListener {

            // An ArrayList is built because withStringArrayList takes that type; the video name is
            // the character followed by .mp4.
            val videoUrls = ArrayList<String>()
            videoUrls.add("https://read.dictionary.example/res/xingshengzi/" + character + ".mp4");
            // Paid status is read at tap time, so a purchase made after binding takes effect
            // without a rebind.
            val isPay = DateController.getInstance().OpenTime()//查看用户是否购买过
            if (isPay) {
                ARouterUtil.go("/index/XingshengziActivity").withStringArrayList(CharacterAdapter.GuessWordARG, videoUrls).navigation()
            } else {
                // 亥 is the free sample that the dialog message promises.
                if (character == "亥") {
                    ARouterUtil.go("/index/XingshengziActivity").withStringArrayList(CharacterAdapter.GuessWordARG, videoUrls).navigation()
                } else {
                    showBuyTips(holder.itemView.context);
                }
            }
        }
    }

    private fun showBuyTips(context: Context) {

        val builder = AlertDialog.Builder(context, com.fenritec.common.R.style.AppTheme_AlertDialog)
        builder.setTitle("象形字典温馨提示：")
        builder.setIcon(R.drawable.buytips)
        builder.setMessage("点击'亥'字可免费试看此汉字，完整内容需购买后解锁。请点击下方【购买】按钮完成购买。")
        // Buy routes to the purchase screen, then closes the dialog; Cancel passes no listener and
        // simply dismisses it.
        builder.setPositiveButton("购买") { dialogInterface, i ->
            ARouterUtil.go("/account/purchase_activity").navigation()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("取消", null)
        val dialog = builder.create()
        dialog.show()
        // The width is changed after show() because the window lays itself out when shown and
        // could override earlier attributes.
        val window = dialog.window
        if (window != null) {
            //设置对话框大小

            val displayMetrics = context.resources.displayMetrics

            val layoutParams = window.attributes
            // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px.
            layoutParams.width = (displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = layoutParams
        }
    }

    override fun getItemCount(): Int {
        return characters.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCharacter: TextView = view.findViewById(R.id.tv_character)
    }

    companion object {
        /**
         * The receiving screen must read the video list under this same key.
         */
        val GuessWordARG = "WordName"

    }

}
