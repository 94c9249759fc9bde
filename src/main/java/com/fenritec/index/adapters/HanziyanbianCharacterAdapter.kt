/*
 * Shows a list of single characters and, on tap, decides whether to open a player screen or a
 * purchase prompt. Each bind sets the character text and attaches a click listener. That listener
 * builds a one-element list holding the character's video URL. It then routes to the player screen
 * when OpenTime() returns true or the character matches the one free-trial character. In every
 * other case it shows a themed dialog at 80% of screen width, whose buy button routes to the
 * purchase screen.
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

class HanziyanbianCharacterAdapter(val characters: List<String>) : RecyclerView.Adapter<HanziyanbianCharacterAdapter.ViewHolder>() {
    companion object{
        /**
         * The extra key under which the URL list is sent; the player screen must read the same
         * key.
         */
        val GuessWordARG = "WordName"
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Valid positions run from 0 to characters.size - 1, the range that getItemCount reports.
        val character = characters[position]
        holder.tvCharacter.text = character
        //点击字后，传递该字的演变视频地址
        holder.itemView.setOnClickListener {
            // The list always has exactly one entry, made by putting the character into a fixed
            // path that ends in .mp4.
            val videoUrls = ArrayList<String>()
            videoUrls.add("https://read.hanzi-reader.example/res/reader/zitiyanbian/$character.mp4")
            // The check runs on every click, not at bind time, so a change in its result applies
            // without rebinding.
            val beOpen = DateController.getInstance().OpenTime()
            if (beOpen){
                ARouterUtil.go("/index/PlayHanziyanbianActivity")
                    .withStringArrayList(GuessWordARG,videoUrls)
                    .navigation()
            }else if(character == "疾"){
                // This branch is reached only when beOpen is false, and it gives the single trial
                // character the same navigation, as the dialog text says.
                ARouterUtil.go("/index/PlayHanziyanbianActivity")
                    .withStringArrayList(GuessWordARG,videoUrls)
                    .navigation()
            } else {
                // Uses the context of the clicked row, since the adapter holds none of its own.
                showBuyTips(holder.itemView.context)
            }
        }
    }

    override fun getItemCount(): Int {
        return characters.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCharacter: TextView = view.findViewById(R.id.tv_character)
    }

    private fun showBuyTips(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context, com.fenritec.common.R.style.AppTheme_AlertDialog)
        alertDialogBuilder.setTitle("象形字典温馨提示：")
        alertDialogBuilder.setIcon(R.drawable.buytips)
        alertDialogBuilder.setMessage("点击'疾'字可免费试看此汉字，完整内容需购买后解锁。请点击下方【购买】按钮完成购买。")
        // Routes to the purchase screen, then closes the dialog.
        alertDialogBuilder.setPositiveButton("购买") { dialog, _ ->
            ARouterUtil.go("/account/purchase_activity").navigation()
            dialog.dismiss()
        }
        // The empty listener adds no action, so cancel only closes the dialog.
        alertDialogBuilder.setNegativeButton("取消") { _, _ ->
        }
        // The width is changed after show(), once the dialog's window has its layout.
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()

        // 设置对话框的宽度
        val window = alertDialog.window
        // window can be null, in which case the dialog keeps its default width.
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val layoutParams = window.attributes
            // For example, a 1080 px wide screen gives a dialog width of (1080 * 0.8).toInt() =
            // 864 px.
            layoutParams.width = (displayMetrics.widthPixels * 0.8).toInt() // 0.8为对话框宽度占屏幕宽度的比例
            window.attributes = layoutParams
        }
    }
}
