/*
 * Builds a dialog from the widget_dialog layout. Builder collects a title, a message or a custom
 * content view, and up to two buttons with their listeners, and create() inflates the layout and
 * fills or hides each part. A button with no text is hidden, and a message takes precedence over a
 * custom content view. A button click only forwards the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to its listener, and nothing here dismisses the dialog. showIme asks the input
 * method to show the keyboard for a field inside the dialog.
 */
package com.wt.dzxapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

/**
 * 自定义对话框。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// Theme 0 falls back to the context's default dialog theme.
		this(context, 0);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 显示键盘
	 */
	public void showIme(final Context context, EditText et) {

		// Asks the window to show the keyboard when it gets focus. If the direct showSoftInput
		// request returns false, the code falls back to toggling the keyboard state.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示键盘
		if (!imm.showSoftInput(et, 0)) {
			// 切换键盘状态
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context mContext;
		private String mTitle;
		private String mMessage;
		private String mPositiveButtonText;
		private String mNegativeButtonText;
		private View mContentView;
        /**
         * When false, create() hides the title view. setNoTitle and both setMessageWithoutTitle
         * overloads clear this flag, and nothing sets it back.
         */
        private boolean titleVisiable = true;

		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			mContext = context;
		}

        public Builder setMessageWithoutTitle(int message) {
            // The resource must be plain text: getText returns a CharSequence, and the cast only
            // succeeds when that value is a String. The same holds for every int overload below.
            mMessage = (String) mContext.getText(message);
            titleVisiable = false;
            return this;
        }

        public Builder setMessageWithoutTitle(String message) {
            mMessage = message;
            titleVisiable = false;
            return this;
        }

        public Builder setNoTitle() {
            titleVisiable = false;
            return this;
        }

		/**
		 * Set the Alert mMessage
		 */
		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setMessage(int message) {
			mMessage = (String) mContext.getText(message);
			return this;
		}


		/**
		 * Set the Alert title from resource
		 */
		public Builder setTitle(int title) {
			mTitle = (String) mContext.getText(title);
			return this;
		}

		/**
		 * Set the Alert title from String
		 */
		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		/**
		 * Set a custom content view for the Alert mMessage
		 */
		public Builder setContentView(View v) {
			// This view is used only when no message is set; create() then empties the layout's
			// content area and puts this view there.
			mContentView = v;
			return this;
		}
		
		public Builder setContentView(Context context, int v) {
			mContentView = View.inflate(context, v, null);
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			mPositiveButtonText = (String) mContext
					.getText(positiveButtonText);
			// Setting text without a listener shows the button but gives it no click handler.
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
										 DialogInterface.OnClickListener listener) {
			mPositiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
										 DialogInterface.OnClickListener listener) {
			mNegativeButtonText = (String) mContext
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(String negativeButtonText,
									 DialogInterface.OnClickListener listener) {
			mNegativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {

			final CustomDialog dialog = new CustomDialog(mContext,
						R.style.Dialog);
				// instantiate the dialog with the custom Theme
			View layout = View.inflate(mContext, R.layout.widget_dialog,null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// set the dialog title
				((TextView) layout.findViewById(R.id.widget_dialog_titleTxt)).setText(mTitle);
				if(!titleVisiable){
                    ((TextView) layout.findViewById(R.id.widget_dialog_titleTxt)).setVisibility(View.GONE);
                }

				// set the confirm button
				if (mPositiveButtonText != null) {
					((Button) layout.findViewById(R.id.widget_dialog_positiveBtn))
							.setText(mPositiveButtonText);
					if (positiveButtonClickListener != null) {
						((Button) layout.findViewById(R.id.widget_dialog_positiveBtn))
								.setOnClickListener(new View.OnClickListener() {
									// The listener receives the dialog itself, and dismissing it
									// is left to the listener.
									public void onClick(View v) {
										positiveButtonClickListener.onClick(dialog,
												DialogInterface.BUTTON_POSITIVE);
									}
								});
					}
				} else {
					// if no confirm button just set the visibility to GONE
					layout.findViewById(R.id.widget_dialog_positiveBtn).setVisibility(
							View.GONE);
				}

				if (mNegativeButtonText != null) {
					((Button) layout.findViewById(R.id.widget_dialog_negativeBtn))
							.setText(mNegativeButtonText);
					if (negativeButtonClickListener != null) {
						((Button) layout.findViewById(R.id.widget_dialog_negativeBtn))
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										negativeButtonClickListener.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
									}
								});
					}
				} else {

					// if no cancel button just set the visibility to GONE
					layout.findViewById(R.id.widget_dialog_negativeBtn).setVisibility(
							View.GONE);
				}
				
				// With neither button, the viewOne and viewTwo views are hidden as well.
				if(mPositiveButtonText == null && mNegativeButtonText == null){
					layout.findViewById(R.id.viewOne).setVisibility(View.GONE);
					layout.findViewById(R.id.viewTwo).setVisibility(View.GONE);
				}
				// set the content mMessage
				if (mMessage != null) {
					((TextView) layout.findViewById(R.id.widget_dialog_messageTxt)).setText(mMessage);
				}else{

					// if no mMessage set
					// add the contentView to the dialog body
					if(mContentView!=null){
						((TextView) layout.findViewById(R.id.widget_dialog_messageTxt)).setVisibility(View.GONE);
						((LinearLayout) layout.findViewById(R.id.widget_dialog_content))
								.removeAllViews();
						((LinearLayout) layout.findViewById(R.id.widget_dialog_content)).addView(mContentView,
								new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
					}

				}
				dialog.setContentView(layout);
				return dialog;
		}
	}
}
