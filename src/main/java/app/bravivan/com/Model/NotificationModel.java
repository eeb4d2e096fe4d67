/*
 * A mutable holder for one notification's date and description text. Each field stays null until
 * its setter is called.
 */
package app.bravivan.com.Model;

public class NotificationModel {
    private String notiDate, notiDescp;

    public String getNotiDate() {
        return notiDate;
    }

    public void setNotiDate(String notiDate) {
        this.notiDate = notiDate;
    }

    public String getNotiDescp() {
        return notiDescp;
    }

    public void setNotiDescp(String notiDescp) {
        this.notiDescp = notiDescp;
    }
}
