/*
 * Bean for a bank entry with an id, a picture and a display name, each with a getter and setter.
 */
package com.calvezo.b5d.models.user;

public class BankItem {

    /**
     * The id is held as a String, not a number.
     */
    private String bank_id;

    private String pic;

    private String bank_name;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
