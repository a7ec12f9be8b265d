/*
 * Unlike the support library's AlertDialog, which extends Dialog, this class extends only Object
 * and cannot be used where a Dialog is expected.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog: hands on to android.app.AlertDialog, with
 * only the members the app calls.
 */
public class AlertDialog {

	private final android.app.AlertDialog dialog;

	AlertDialog(final android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void setTitle(final CharSequence title) {
		dialog.setTitle(title);
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {

		private final android.app.AlertDialog.Builder builder;

		public Builder(final Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setMessage(final CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setCancelable(final boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public Builder setPositiveButton(final CharSequence text,
				final DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButton(final CharSequence text,
				final DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public AlertDialog create() {
			return new AlertDialog(builder.create());
		}
	}
}
