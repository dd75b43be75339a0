/*
 * An empty notification payload that can be placed in an intent. Its parcel writes nothing and
 * reads nothing, so every copy made from a parcel is a new empty instance.
 */
package org.talleria.vsma.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification payload handed from screen to screen as the extra "push_notification_data". It
 * carries no fields of its own.
 */
public class PushNotificationModel implements Parcelable {

    public static final Creator<PushNotificationModel> CREATOR = new Creator<PushNotificationModel>() {
        @Override
        public PushNotificationModel createFromParcel(Parcel in) {
            // Reads nothing from the parcel, which matches writeToParcel writing nothing; any
            // field added later must be written and read in the same order in both.
            return new PushNotificationModel();
        }

        @Override
        public PushNotificationModel[] newArray(int size) {
            return new PushNotificationModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means that no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
