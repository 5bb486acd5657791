package Objects;

/**
 * A string key with the value shown for it.
 */
public class SaV {

    private String str;
    private String value;

    public SaV(String str, String value) {
        this.str = str;
        this.value = value;
    }
}
