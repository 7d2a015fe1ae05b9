package app.model;

/**
 * RxBus event carrying the WeChat authorization code.
 */
public class CodeHolder {
    private final String code;

    public CodeHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
