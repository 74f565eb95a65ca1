// Stand-in for the JPush SDK: a local notification scheduled through JPushInterface.
package cn.jpush.android.data;

public class JPushLocalNotification {

    private long builderId;
    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;

    public long getBuilderId() { return builderId; }
    public void setBuilderId(long builderId) { this.builderId = builderId; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public long getNotificationId() { return notificationId; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }

    /** Epoch milliseconds at which the notification is due. */
    public long getBroadcastTime() { return broadcastTime; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
}
