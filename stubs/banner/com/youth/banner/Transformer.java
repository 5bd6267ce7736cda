/* Working replacement for Banner: the page animations (only a plain switch is drawn). */
package com.youth.banner;

public class Transformer {
    public static final Transformer Default = new Transformer();
}
