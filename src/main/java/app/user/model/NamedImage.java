/*
 * Pairs a display name with an int image value, set once by the constructor and only read back
 * afterwards.
 */
package app.user.model;

public class NamedImage {
    private String name;
    private int img;

    public NamedImage(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
