package com.selterix.unified_new_arch.fcm.data.model;

/**
 * The data of a push message (FcmUtils.buildNotificationModel): texts, the user it is meant for,
 * its id (acknowledged back to the server) and its category (notification_type, e.g. "USFLOGOUT").
 */
public class NotificationDataModel {

    public final String title;
    public final String body;
    public final String userId;
    public final String messageId;
    public final String category;
    public final String channelId;
    public final String imageUrl;
    public final String videoUrl;
    public final String shippingId;
    public final String priority;
    public final boolean showNotification;
    public final boolean background;

    public NotificationDataModel(String title, String body, String userId, String messageId, String category,
                                 String channelId, String imageUrl, String videoUrl, String shippingId,
                                 String priority, boolean showNotification, boolean background) {
        this.title = title;
        this.body = body;
        this.userId = userId;
        this.messageId = messageId;
        this.category = category;
        this.channelId = channelId;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.shippingId = shippingId;
        this.priority = priority;
        this.showNotification = showNotification;
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getCategory() {
        return category;
    }

    public boolean isBackground() {
        return background;
    }
}
