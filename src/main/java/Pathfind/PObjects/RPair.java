package Pathfind.PObjects;

/**
 * This class contains all the main atributes of mapped rpairs
 */
public class RPair {

    private String rn = "";
    private String reactive = "";
    private String product = "";

    /**
     * The constructor will parse line to split the base components
     *
     * @param line | String to split
     */
    public RPair(String line) {

        // Expects "rn reactive_product", e.g. "R1 C1_C2" gives R1, C1 and C2. Further "_" parts
        // are ignored and a missing part throws.
        rn = line.split(" ")[0];
        reactive = line.split(" ")[1].split("_")[0];
        product = line.split(" ")[1].split("_")[1];
    }

    public RPair(String rn, String reactive, String product) {
        this.rn = rn;
        this.reactive = reactive;
        this.product = product;
    }

    public String getRn() {
        return rn;
    }

    public String getReactive() {
        return reactive;
    }

    public String getProduct() {
        return product;
    }

}
