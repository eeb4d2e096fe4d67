/*
 * Holds one speaker's name, second text field, image resource ID and description, all fixed at
 * construction and read through getters.
 */
package app.bravivan.com.Model;

public class SpeakersModel {
    private String docname, docspl, docdescp;
    private int image;

    /**
     * This form stores an empty description instead of null, so getDocdescp on such an object
     * returns "".
     */
    public SpeakersModel(String docname, String docspl, int image) {
        this(docname, docspl, image, "");
    }

    public SpeakersModel(String docname, String docspl, int image, String docdescp) {
        this.docname = docname;
        this.docspl = docspl;
        this.image = image;
        this.docdescp = docdescp;
    }

    public String getDocname() {
        return docname;
    }

    public String getDocspl() {
        return docspl;
    }

    public int getImage() {
        return image;
    }

    public String getDocdescp() {
        return docdescp;
    }
}
