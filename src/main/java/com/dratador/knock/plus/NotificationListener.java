/*
 * Filters each posted notification by three settings, then passes its package name, text, large
 * icon and content intent as extras in one intent to PopupActivity through startService.
 */
package com.dratador.knock.plus;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The service behind the app's notification access: hands each posted notification to the banner
 * (PopupActivity) while the banner settings let it show.
 */
public class NotificationListener extends NotificationListenerService {

	@Override
	public void onNotificationPosted(StatusBarNotification posted) {
		SharedPreferences prefs = AppSettings.prefs(this);
		Notification notification = posted.getNotification();
		// EXTRA_TEXT may be absent, giving null; the checks below treat null and empty text alike.
		CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Any one condition drops the notification: banners off, banner mode 1 in portrait, or
		// empty text while empty notifications are not wanted; for example banner mode 1 in
		// landscape with text still shows.
		if (prefs.getInt("attentive_services_popupnotifications", 0) != 1
				|| (prefs.getInt("attentive_banner_mode", 0) == 1 && !landscape)
				|| ((text == null || text.length() == 0) && prefs.getInt("attentive_notification_empty", 0) != 1)) {
			return;
		}
		// A null text is sent as an empty string, so the text extra is always present.
		startService(new Intent(this, PopupActivity.class)
				.putExtra("notificationPackageNameSC", posted.getPackageName())
				.putExtra("incomeNotificationText", text == null ? "" : text.toString())
				.putExtra("notificationAppIconLargeSC", largeIcon(notification))
				.putExtra("notificationPendingToOpen", notification.contentIntent));
	}

	/** The large icon as a Bitmap; from API 23 the builder keeps it as an Icon only. */
	private Bitmap largeIcon(Notification notification) {
		// The SDK check comes first, so getLargeIcon, added in API 23, is never called on older
		// systems, which read the deprecated largeIcon field instead.
		if (Build.VERSION.SDK_INT < 23 || notification.getLargeIcon() == null) {
			return notification.largeIcon;
		}
		Drawable icon = notification.getLargeIcon().loadDrawable(this);
		// An icon that loads as a non-bitmap drawable yields null, so the extra then carries no
		// icon.
		return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
	}
}
