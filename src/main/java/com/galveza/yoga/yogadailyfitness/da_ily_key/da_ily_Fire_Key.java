package com.galveza.yoga.yogadailyfitness.da_ily_key;

/**
 * The cipher keys under Firebase's FKeys node: key1/key2 encrypt requests, key3/key4 decrypt
 * responses.
 */
public class da_ily_Fire_Key {

    public String key1;
    public String key2;
    public String key3;
    public String key4;

    /**
     * Firebase's data mapping needs this no-argument constructor and the public fields to fill the
     * class from the FKeys node.
     */
    public da_ily_Fire_Key() {
    }
}
