/*
 * Shows the package purchase list after refreshing prices from the server. setupViews requests
 * prices for the first entry of BaseApplication's price list and watches the request status. A
 * loading dialog is shown while the request runs, and the RecyclerView gets its adapter only on
 * success, so the rows read their stored names and prices after the refresh has finished.
 */
package com.fenritec.account.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.account.R;
import com.fenritec.account.User.PriceUser;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.common.base.BaseApplication;
import com.fenritec.common.base.BaseFragment;

import java.util.Objects;

import util.MyLoad;

public class PurchaseBookFragment extends BaseFragment {

    /**
     * Created in setupViews from the hosting activity so that its login prompt has an activity to
     * attach to.
     */
    BookAdapter adapter;
    /**
     * The most recent loading dialog; it stays null until PROCESSING is first observed.
     */
    Dialog dialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_purchase_book;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView recyclerView = getView().findViewById(R.id.purchase_recycle);
        adapter = new BookAdapter(getActivity());
        AccountViewModel accountViewModel = new AccountViewModel();
        // Starts the price refresh; its progress is reported through loadStatus.
        accountViewModel.ZiDianPrice(new PriceUser(BaseApplication.getPrice().get(0)));
        //监听单个的请求状态
        accountViewModel.loadStatus.observe(getViewLifecycleOwner(), status -> {
            switch (status) {
                case SUCCESS:
                    // The layout manager and adapter are attached only here, so the adapter counts
                    // its rows after the new prices are stored.
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    recyclerView.setAdapter(adapter);
                    // The null check covers a SUCCESS or FAIL that arrives before any PROCESSING.
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case PROCESSING:
                    showDialog("正在刷新价格...", false);
                    break;
                case FAIL:
                    if (dialog != null)
                        dialog.dismiss();
                    Toast.makeText(getContext(), "获取价格失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * Creates a new Dialog on every call and stores it in the field, so dismissal always targets
     * the latest one.
     */
    private void showDialog(String text, boolean cancelable) {
        View view = View.inflate(getContext(), R.layout.account_wait, null);
        MyLoad myLoad = view.findViewById(R.id.myLoad);
        myLoad.setText(text);
        dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(view);
        dialog.show();
        catoonShow(myLoad, 0f, 8f, 20000);
    }

    // 创建一个属性动画的方法
    public void catoonShow(MyLoad myLoad, float start, float end, int duration) {
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                myLoad.setProgress(progress % 2f);
            }
        });
        valueAnimator.start();
        dialog.setOnDismissListener(d -> valueAnimator.cancel());

    }
}
