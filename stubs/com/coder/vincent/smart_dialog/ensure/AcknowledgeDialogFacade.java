// Small replacement written for this project for smart-show's acknowledge dialog (not served): a
// message with a confirm button (calls its listener) and a cancel button (dismisses), in the
// vendored smart_show_ensure_dialog layout.
package com.coder.vincent.smart_dialog.ensure;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.coder.vincent.series.common_lib.bean.TextStyle;
import com.coder.vincent.smart_dialog.R;
import com.coder.vincent.smart_dialog.SmartDialogKt;
import com.coder.vincent.smart_dialog.databinding.SmartShowEnsureDialogBinding;
import com.coder.vincent.smart_dialog.java.ConfirmBtnListener;

public class AcknowledgeDialogFacade {

    public static class Builder {
        private String message;
        private String confirmBtnLabel;
        private String cancelBtnLabel;
        private TextStyle confirmBtnLabelStyle;
        private TextStyle cancelBtnLabelStyle;
        private ConfirmBtnListener confirmBtnListener;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder confirmBtnListener(ConfirmBtnListener confirmBtnListener) {
            this.confirmBtnListener = confirmBtnListener;
            return this;
        }

        public Builder confirmBtnLabelStyle(int color, float size, boolean bold) {
            this.confirmBtnLabelStyle = new TextStyle(color, size, bold);
            return this;
        }

        public Builder cancelBtnLabelStyle(int color, float size, boolean bold) {
            this.cancelBtnLabelStyle = new TextStyle(color, size, bold);
            return this;
        }

        public Builder confirmBtnLabel(String confirmBtnLabel) {
            this.confirmBtnLabel = confirmBtnLabel;
            return this;
        }

        public Builder cancelBtnLabel(String cancelBtnLabel) {
            this.cancelBtnLabel = cancelBtnLabel;
            return this;
        }

        public Handle build(Activity activity) {
            Dialog dialog = SmartDialogKt.createDialogInstance(activity, R.style.smart_show_dialog);
            SmartShowEnsureDialogBinding binding = SmartShowEnsureDialogBinding.inflate(LayoutInflater.from(dialog.getContext()));
            binding.smartShowDialogMessageView.setText(message);
            binding.smartShowDialogConfirmBtn.setText(confirmBtnLabel);
            binding.smartShowDialogCancelBtn.setText(cancelBtnLabel);
            confirmBtnLabelStyle.applyToView(binding.smartShowDialogConfirmBtn);
            cancelBtnLabelStyle.applyToView(binding.smartShowDialogCancelBtn);
            binding.smartShowDialogConfirmBtn.setOnClickListener(v -> confirmBtnListener.onConfirmBtnClicked(dialog));
            binding.smartShowDialogCancelBtn.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(binding.getRoot());
            return new Handle(dialog);
        }
    }

    public static class Handle {
        private final Dialog dialog;

        Handle(Dialog dialog) {
            this.dialog = dialog;
        }

        public void show() {
            dialog.show();
        }
    }
}
