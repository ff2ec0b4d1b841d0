/*
 * Two-button prompt dialog styled with R.style.Dialog and built through Builder. The setters
 * record the message and each button's text and listener. create() inflates dialog_custom, fills
 * it, and wires both buttons to report clicks with the matching DialogInterface constant.
 */
package cc.selnelio.doutv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.selnelio.doutv.R;

/**
 * 带提示文字和两个按钮的对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.Dialog);
	}

	/**
	 * Each create() call builds a fresh CustomDialog from the current settings, so one Builder can
	 * be reused.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Calling again replaces the earlier text and listener.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.tv_message)).setText(message);
			setButton((Button) layout.findViewById(R.id.btn_positive), positiveText, positiveListener,
					dialog, DialogInterface.BUTTON_POSITIVE);
			setButton((Button) layout.findViewById(R.id.btn_negative), negativeText, negativeListener,
					dialog, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * A null text leaves the button empty, and a null listener makes the click do nothing.
		 * Nothing here dismisses the dialog, so the listener must dismiss it when needed.
		 */
		private void setButton(Button button, String text, final DialogInterface.OnClickListener listener,
				final CustomDialog dialog, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Passes BUTTON_POSITIVE or BUTTON_NEGATIVE as which, so one listener can
						// serve both buttons.
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
