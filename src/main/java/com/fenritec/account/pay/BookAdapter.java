/*
 * Shows one purchasable package per row and runs a WeChat payment for a row when it is tapped.
 * Package names and prices are read from SPUtils by 1-based package number, and the row count
 * comes from SPUtils as well. A tap with a stored token creates an order through PayModel and
 * sends the returned order to the WeChat SDK. A broadcast receiver then waits for the payment
 * result, and on success the holder polls the order status with growing delays until the server
 * reports SUCCESS or the retries run out. Each holder owns its receiver, handler, disposables and
 * wait dialog, and cleanup() releases all of them on every exit path.
 */
package com.fenritec.account.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.coder.vincent.smart_dialog.SmartDialog;
import com.coder.vincent.smart_dialog.ensure.AcknowledgeDialogFacade;
import com.fenritec.account.R;
import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.common.api.entry.OrderBean;
import com.fenritec.common.api.model.PayModel;
import com.fenritec.common.api.service.PayResult;
import com.fenritec.common.callback.RspListener;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.common.utils.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import util.MyLoad;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHolder> {

    /**
     * Login prompt shared by all rows, built once per adapter; it is shown when a row is tapped
     * and no usable token is stored.
     */
    AcknowledgeDialogFacade.Handle handle;

    public BookAdapter(Activity activity) {
        // The confirm button dismisses the prompt before routing to the account screen, so the
        // prompt is not left open behind it.
        handle = SmartDialog
                .<AcknowledgeDialogFacade.Builder>builderOfAcknowledge()
                .message("购买前请先登录")
                .confirmBtnListener(di -> {
                    di.dismiss();
                    ARouterUtil.go("/account/account_activity").navigation();
                })
                .cancelBtnLabelStyle(Color.BLACK, 14, false)
                .confirmBtnLabelStyle(Color.BLACK, 14, false)
                .cancelBtnLabel("取消")
                .confirmBtnLabel("登录")
                .build(activity);

    }

    // 继承RecyclerView.ViewHolder 自定义ViewHolder 里绑定元素
    public class BookHolder extends RecyclerView.ViewHolder {
        LinearLayout LinearLayout_id;
        TextView title, buy, price;
        TextView chu_pingshang;

        /**
         * Adapter position of this row, which is initBook's 1-based number minus one; queryOrder
         * passes it to notifyItemChanged after a successful purchase.
         */
        int index;

        /**
         * Package name of the bound row, also included in analytics error reports.
         */
        String name;
        /**
         * Number of order-status queries made for the current payment; it is reset on each tap and
         * on each success broadcast, and it drives the retry delay.
         */
        int queryTime = 0;
        /**
         * Single wait dialog for this holder; showDialog swaps its content and safeDismissDialog
         * closes it.
         */
        Dialog dialog;
        /**
         * WeChat API client created and registered separately by each holder.
         */
        private final IWXAPI api;

        /**
         * Each holder has its own wait dialog, and its purchase flow ends when the screen is
         * destroyed.
         */
        public BookHolder(@NonNull View itemView) {
            super(itemView);
            // 创建等待弹窗
            dialog = new Dialog(itemView.getContext());
            // The observer is added only when the view's context is a LifecycleOwner; with any
            // other context, no automatic cleanup happens on destroy.
            if (itemView.getContext() instanceof LifecycleOwner)
                ((LifecycleOwner) itemView.getContext()).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) cleanup();
                });
            // 绑定标题等
            title = itemView.findViewById(R.id.time_title);
            buy = itemView.findViewById(R.id.time_buy);
            chu_pingshang = itemView.findViewById(R.id.chu_pingshang);
            price = itemView.findViewById(R.id.time_price);

            api = WXAPIFactory.createWXAPI(itemView.getContext(), "YOUR_WECHAT_APP_ID", false);

            api.registerApp("YOUR_WECHAT_APP_ID");
        }

        /**
         * Guards unregisterReceiver so that cleanup can run any number of times without
         * double-unregistering.
         */
        private boolean receiverRegistered = false;
        /**
         * Main-thread handler that holds the delayed queryOrder retries; cleanup removes all of
         * its pending callbacks.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Returns false for any context that is not an Activity, so every callback that checks it
         * treats such a context as dead and cleans up.
         */
        private boolean isActivityAlive() {
            Context ctx = itemView.getContext();
            if (!(ctx instanceof Activity)) return false;
            Activity act = (Activity) ctx;
            return !act.isFinishing() && !act.isDestroyed();
        }

        private void safeDismissDialog() {
            if (dialog != null && dialog.isShowing() && isActivityAlive()) {
                dialog.dismiss();
            }
        }

        /**
         * Holds in-flight createOrder and queryOrder requests. clear() disposes them but leaves
         * the container usable, so the same holder can start another purchase later.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Stops every part of an in-progress purchase: later broadcasts, pending retries, pending
         * responses, and the visible dialog. It is idempotent and is called on every terminal
         * path.
         */
        private void cleanup() {
            safeUnregisterReceiver();
            handler.removeCallbacksAndMessages(null);
            disposables.clear();
            safeDismissDialog();
        }

        private void safeUnregisterReceiver() {
            if (receiverRegistered) {
                try {
                    // An IllegalArgumentException here means the receiver was not registered with
                    // this context; it is ignored so cleanup can still finish.
                    itemView.getContext().unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                }
                receiverRegistered = false;
            }
        }

        private void registerPayReceiver() {
            // Drops any earlier registration first, so repeated taps on a row never leave the same
            // receiver registered twice.
            safeUnregisterReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenritec.reading.wxapi.pay_success");
            filter.addAction("com.fenritec.reading.wxapi.pay_cancel");
            filter.addAction("com.fenritec.reading.wxapi.pay_error");
            // From API 33 the receiver is registered as not exported; the S branch passes the same
            // flag, and older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                itemView.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                itemView.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                itemView.getContext().registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }

        /**
         * Receives the payment result sent after WeChat returns. Only a success broadcast
         * continues the flow; cancel, error and any other action end it.
         */
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the screen is already finishing or destroyed, the interruption is reported
                // and the purchase is abandoned without touching any UI.
                if (!isActivityAlive()) {
                    MobclickAgent.reportError(context, "pay flow interrupted: activity destroyed during WXPay callback");
                    cleanup();
                    return;
                }
                // A broadcast without an action throws here rather than falling through to the
                // default branch.
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "com.fenritec.reading.wxapi.pay_success":
                        queryTime = 0;
                        showDialog("查 询 中", false);
                        // The first status query is posted with a 100 ms delay; later retries are
                        // scheduled from queryOrder's response.
                        handler.postDelayed(BookHolder.this::queryOrder, 100);
                        break;
                    case "com.fenritec.reading.wxapi.pay_cancel":
                    case "com.fenritec.reading.wxapi.pay_error":
                    default:
                        cleanup();
                        break;
                }
            }
        };

        /**
         * Binds row number i (1-based). The name is read from the key "套餐"+i, and the price from
         * name+"price" with a default of 8.
         */
        void initBook(int i) {
            final String name = SPUtils.getInstance().getString("套餐" + i, "没来得及传入");
            // The stored price is treated as cents for display: 800 shows "￥8.0", and the default
            // 8 shows "￥0.08". The raw value is what createOrder receives.
            final int prices = SPUtils.getInstance().getInt(name + "price", 8);
            this.name = name;

            index = i - 1;

            title.setText(name);
            buy.setText("立即\n购买");
            price.setText("￥" + (prices / 100.0));

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String user_token = SPUtils.getInstance().getString("user_token", "non_token");

                    // The default "non_token" and the value "exit" both count as logged out and
                    // lead to the login prompt instead of an order.
                    if (!user_token.equals("non_token") && !user_token.equals("exit")) {
                        queryTime = 0;
                        // The receiver is registered before the order request starts, so it is
                        // already listening when the payment result broadcast arrives.
                        registerPayReceiver();
                        showDialog("购 买 中", false);

                        // Requests an order for this package. Code 0 hands the data to
                        // invokeWxPay, and any other code or a network failure ends the flow.
                        Disposable sub = PayModel.INSTANCE.createOrder(name, prices, name + "时长", user_token, new RspListener<PayResult<OrderBean>>() {
                            @Override
                            public void onComplete(PayResult<OrderBean> s) {
                                if (!isActivityAlive()) {
                                    cleanup();
                                    return;
                                }
                                if (s.getCode() == 0) {
                                    invokeWxPay(s.getData());
                                } else {
                                    MobclickAgent.reportError(itemView.getContext(), "createOrder rejected: code=" + s.getCode() + ", msg=" + s.getMsg() + ", product=" + name);
                                    cleanup();
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                                cleanup();
                                if (isActivityAlive()) {
                                    Toast.makeText(itemView.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Tracked so that cleanup or screen destruction disposes the request and
                        // its callback never runs.
                        disposables.add(sub);

                    } else {
                        handle.show();
                    }
                }
            };

            // All four views share one listener, so tapping anywhere on these parts of the row
            // starts the same purchase.
            title.setOnClickListener(clickListener);
            price.setOnClickListener(clickListener);
            buy.setOnClickListener(clickListener);
            chu_pingshang.setOnClickListener(clickListener);
        }

        /**
         * Builds a PayReq from the server's order fields and sends it to WeChat. The order id and
         * partner id are saved only after sendReq is accepted, and null ids are stored as empty
         * strings.
         */
        private void invokeWxPay(OrderBean orderBean) {
            if (orderBean == null) {
                MobclickAgent.reportError(itemView.getContext(), "createOrder returned null orderBean, product=" + name);
                cleanup();
                return;
            }
            // The wait dialog is closed before the payment app opens; the receiver stays
            // registered for the result.
            safeDismissDialog();

            PayReq payReq = new PayReq();
            payReq.appId = orderBean.getAppid();
            payReq.partnerId = orderBean.getPartnerid();
            payReq.prepayId = orderBean.getPrepayid();
            payReq.packageValue = orderBean.getPackageX();
            payReq.nonceStr = orderBean.getNoncestr();
            payReq.timeStamp = orderBean.getTimestamp();
            payReq.sign = orderBean.getSign();
            // A false result means the request was not sent, so the purchase ends here and no
            // order ids are saved.
            if (!api.sendReq(payReq)) {
                MobclickAgent.reportError(itemView.getContext(), "WXPay sendReq failed, prepayId=" + orderBean.getPrepayid());
                cleanup();
                return;
            }

            //保存订单id
            SPUtils.getInstance().put("preOrderId", orderBean.getOrderid() != null ? orderBean.getOrderid() : "");
            //保存商户id
            SPUtils.getInstance().put("mchId", orderBean.getPartnerid() != null ? orderBean.getPartnerid() : "");
        }

        /**
         * Runs one status query using the order id, merchant id and token saved in SPUtils. Each
         * non-SUCCESS answer schedules the next query on the handler until the retry limit is
         * reached.
         */
        void queryOrder() {
            if (!isActivityAlive()) {
                cleanup();
                return;
            }
            // Counted before the request, so the first response sees queryTime 1.
            queryTime++;
            Disposable sub = PayModel.INSTANCE.queryOrder(
                    SPUtils.getInstance().getString("preOrderId"),
                    SPUtils.getInstance().getString("mchId"),
                    SPUtils.getInstance().getString("user_token"),
                    new RspListener<PayResult<String>>() {
                        @Override
                        public void onComplete(PayResult<String> s) {
                            if (!isActivityAlive()) {
                                cleanup();
                                return;
                            }
                            // Code 0 with data "SUCCESS" completes the purchase; code 0 with any
                            // other data counts as still pending.
                            if (s.getCode() == 0) {
                                if (Objects.equals(s.getData(), "SUCCESS")) {
                                    // Rebinds this row, then clears the saved ids and logs in
                                    // again with the stored credentials so the user info reflects
                                    // the purchase.
                                    notifyItemChanged(index);
                                    cleanup();
                                    //清除订单信息并重新登录以刷新用户信息
                                    SPUtils.getInstance().remove("preOrderId");
                                    SPUtils.getInstance().remove("mchId");
                                    AccountViewModel accountViewModel = new AccountViewModel();
                                    accountViewModel.Login(new LuDesignUser(SPUtils.getInstance().getString("user_info_phone"), SPUtils.getInstance().getString("user_info_pwd")));
                                    Toast.makeText(itemView.getContext(), "购买成功", Toast.LENGTH_SHORT).show();
                                } else if (queryTime <= 5) {
                                    // 指数退避，上限8秒
                                    long delay = Math.min(1000L * (1 << (queryTime - 1)), 8000); // 1s, 2s, 4s, 8s...
                                    // Pending results after queries 1 to 4 wait 1 s, 2 s, 4 s and
                                    // 8 s; after query 5 the wait is 16 s capped to 8 s; a pending
                                    // result on query 6 fails the queryTime <= 5 check and ends as
                                    // a timeout.
                                    handler.postDelayed(BookHolder.this::queryOrder, delay);
                                } else {
                                    // The saved order ids are kept here, unlike on success, and
                                    // the user is told to check the result later.
                                    MobclickAgent.reportError(itemView.getContext(), "queryOrder timeout after " + queryTime + " retries, orderId=" + SPUtils.getInstance().getString("preOrderId"));
                                    cleanup();
                                    Toast.makeText(itemView.getContext(), "支付结果确认中，请稍后查看", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-zero code stops polling at once with no retry.
                                MobclickAgent.reportError(itemView.getContext(), "queryOrder rejected: code=" + s.getCode() + ", orderId=" + SPUtils.getInstance().getString("preOrderId"));
                                cleanup();
                                Toast.makeText(itemView.getContext(), "订单查询异常，请稍后查看", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(Throwable s) {
                            // A network failure also stops polling; the toast is shown only if the
                            // screen still exists.
                            cleanup();
                            if (isActivityAlive()) {
                                Toast.makeText(itemView.getContext(), "网络异常，请稍后查看订单", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            );
            disposables.add(sub);
        }

        /**
         * Reuses the holder's single dialog, replacing its content; the cancelable flag controls whether
         * touching outside closes it.
         */
        private void showDialog(String text, boolean cancelable) {
            // Nothing is shown once the activity is finishing, which avoids showing a dialog on a
            // dead window.
            if (!isActivityAlive()) return;
            View view = View.inflate(itemView.getContext(), R.layout.account_wait, null);
            MyLoad myLoad = view.findViewById(R.id.myLoad);
            myLoad.setText(text);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setContentView(view);
            dialog.show();
            // The spinner runs on the holder's dialog, and dismissing that dialog stops this
            // animator.
            catoonShow(myLoad, 0f, 8f, 20000);
        }

        // 创建一个属性动画的方法
        public void catoonShow(MyLoad myLoad, float start, float end, int duration) {
            // Animates a value from start to end linearly over duration milliseconds and feeds it
            // to the loader as progress.
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(start, end);
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    // The modulo wraps the progress into 0 to 2: with 0 to 8 over 20 s, 7.5 s
                    // gives 3.0, which is shown as 1.0, so the loader cycles four times.
                    myLoad.setProgress(progress % 2f);
                }
            });
            valueAnimator.start();
            // The dismiss listener replaces any earlier one on the same dialog and cancels this
            // animator when the dialog closes.
            dialog.setOnDismissListener(d -> valueAnimator.cancel());
        }
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 将布局文件初始化为View对象
        View item = View.inflate(parent.getContext(), R.layout.purchase_book, null);
        // 创建ViewHolder对象接收View对象
        return new BookHolder(item);
    }

    /**
     * Adapter positions start at 0 while package keys start at 1, so position 0 binds package 1.
     */
    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {

        // 绑定第 position+1 个套餐
        holder.initBook(position + 1);
    }

    @Override
    public int getItemCount() {
        // The row count is the stored number of packages, so the list is only as current as the
        // last price refresh.
        return SPUtils.getInstance().getInt("套餐种类");
    }

}
