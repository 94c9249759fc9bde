/*
 * A custom two-button dialog assembled through a nested builder. The builder collects the title,
 * message, button labels and click handlers, and build passes them to the private constructor.
 * onCreate inflates the layout and applies them. A null or empty text leaves the layout's own text
 * in place. Clicking a button that has no handler throws NullPointerException.
 */
package com.fenritec.main.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenritec.main.R;

import java.util.Objects;

public class UserDialog extends Dialog {
	/**
	 * 文本内容
	 */
	private final String mTitle;// 标题
	private final String mMessage;// 内容
	private final String mConfirmText;// 按钮内容 ‘确定’
	private final String mCancelText;// 按钮内容 ‘取消’

	/**
	 * 按钮的事件
	 */
	private final onConfirmClickListener onConfirmListener;// 确定
	private final onCancelClickListener onCancelListener;// 取消

	/**
	 * Private, so instances come only from Builder.build, themed by the MyUsualDialog style.
	 */
	private UserDialog(Context context, String title, String message,
			String confirmText, String cancelText,
			onConfirmClickListener onConfirmListener,
			onCancelClickListener onCancelListener) {
		super(context, R.style.MyUsualDialog);
		this.mTitle = title;
		this.mMessage = message;
		this.mConfirmText = confirmText;
		this.mCancelText = cancelText;
		this.onConfirmListener = onConfirmListener;
		this.onCancelListener = onCancelListener;

	}

	/**
	 * 确定按钮的点击事件
	 */
	public interface onConfirmClickListener {
		void onClick(View v);
	}

	/**
	 * 取消按钮的点击事件
	 */
	public interface onCancelClickListener {
		void onClick(View v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usual_dialog);
		// Only touches outside the dialog are ignored; the back key can still cancel it.
		setCanceledOnTouchOutside(false);
		// Must follow setContentView, because the findViewById calls search the inflated layout.
		initView();
	}

	/**
	 * 建造函数私有化
	 *
	 * @param context 上下文
	 * @return 建造者
	 */
	public static Builder Builder(Context context) {
		// A static factory that shares the class's name, called as UserDialog.Builder(context).
		return new Builder(context);
	}

	private void initView() {
		Button mSure = findViewById(R.id.btn_confirm);
		Button mCancel = findViewById(R.id.btn_cancel);
		TextView mTv_Title = findViewById(R.id.tv_title);
		TextView mTv_Message = findViewById(R.id.tv_message);

		// 若标题不为空，则设置标题
		if (!TextUtils.isEmpty(mTitle)) {
			mTv_Title.setText(mTitle);
		}
		// 若提示内容不为空，则设置内容
		if (!TextUtils.isEmpty(mMessage)) {
			mTv_Message.setText(mMessage);
		}
		// 若确定按钮的字段不为空，则设置按钮文字
		if (!TextUtils.isEmpty(mConfirmText)) {
			mSure.setText(mConfirmText);
		}
		// 若取消按钮的字段不为空，则设置按钮文字
		if (!TextUtils.isEmpty(mCancelText)) {
			mCancel.setText(mCancelText);
		}

		mSure.setOnClickListener(
				v -> {
					// A missing handler fails here at click time, not when the dialog is built.
					Objects.requireNonNull(onConfirmListener, "clicklistener is not null");
					onConfirmListener.onClick(v);
				});

		mCancel.setOnClickListener(v -> {
			Objects.requireNonNull(onCancelListener, "clicklistener is not null");
			onCancelListener.onClick(v);
		});
	}

	/**
	 * dialog的建造者
	 */
	public static class Builder {

		/**
		 * 上下文
		 */
		private Context mContext;

		/**
		 * 标题
		 */
		private String mTitle;

		/**
		 * 弹框内容
		 */
		private String mMessage;

		/**
		 * 确定按钮
		 */
		private String mConfirmText;
		private onConfirmClickListener mOnConfirmClickListener;
		/**
		 * 取消按钮
		 */
		private String mCancelText;
		private onCancelClickListener mOnCcancelClickListener;

		/**
		 * Private, so builders are obtained only through the static UserDialog.Builder factory.
		 */
		private Builder(Context mContext) {
			this.mContext = mContext;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		/**
		 * The label and handler are set together; a null label keeps the layout's default button
		 * text.
		 */
		public Builder setOnConfirmClickListener(String confirmText,
				onConfirmClickListener onConfirmClickListener) {
			this.mConfirmText = confirmText;
			this.mOnConfirmClickListener = onConfirmClickListener;
			return this;
		}

		public Builder setOnCancelClickListener(String cancelText,
				onCancelClickListener cancelClickListener) {
			this.mCancelText = cancelText;
			this.mOnCcancelClickListener = cancelClickListener;
			return this;
		}

		/**
		 * Only constructs the dialog; call shown() or show() to display it.
		 */
		public UserDialog build() {
			return new UserDialog(mContext, mTitle, mMessage, mConfirmText,
					mCancelText, mOnConfirmClickListener, mOnCcancelClickListener);
		}
	}

	/**
	 * 显示
	 */
	public UserDialog shown() {
		// Returns this so build().shown() can be chained and the dialog kept for later dismissal.
		show();
		return this;
	}

	/**
	 * 判断字符串是否为空
	 */
	public static class TextUtils {
		public static boolean isEmpty(String str) {
			// Null and "" count as empty, but whitespace-only text does not.
			return str == null || str.length() < 1;
		}
	}
}
