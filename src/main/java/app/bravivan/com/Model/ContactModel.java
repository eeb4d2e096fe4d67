/*
 * Holds one contact's name, phone, mobile and e-mail, all set once in the constructor and read
 * through getters; nothing changes them later.
 */
package app.bravivan.com.Model;

public class ContactModel {
    private String name, phone, mobile, email;

    public ContactModel(String name, String phone, String mobile, String email) {
        this.name = name;
        this.phone = phone;
        this.mobile = mobile;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
