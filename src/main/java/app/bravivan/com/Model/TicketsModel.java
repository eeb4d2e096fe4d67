/*
 * Holds one ticket's four strings, all fixed at construction with no setters, and read through the
 * getters under their field names.
 */
package app.bravivan.com.Model;

public class TicketsModel {
    private String ticket, ticket_link, ticket_extention, ticket_name;

    public TicketsModel(String ticket, String ticket_link, String ticket_extention, String ticket_name) {
        this.ticket = ticket;
        this.ticket_link = ticket_link;
        this.ticket_extention = ticket_extention;
        this.ticket_name = ticket_name;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTicket_link() {
        return ticket_link;
    }

    public String getTicket_extention() {
        return ticket_extention;
    }

    public String getTicket_name() {
        return ticket_name;
    }
}
