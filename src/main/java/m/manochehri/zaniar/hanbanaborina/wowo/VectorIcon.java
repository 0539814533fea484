package m.manochehri.zaniar.hanbanaborina.wowo;

/**
 * The tour's logos: glyphs as SVG path strings in a width by height view box, each filled in its
 * colour. Each is a plain solid shape, a placeholder for its art.
 */
public enum VectorIcon {

    HAZHAR(new String[]{"M50,0 A50,50 0 1,1 50,100 A50,50 0 1,1 50,0 Z"}, new int[]{0xFFF0F3BD}),
    KEYBOARD(new String[]{"M0,20 L100,20 L100,80 L0,80 Z"}, new int[]{0xFFFFFFFF}),
    LANGUAGE(new String[]{"M50,0 L100,100 L0,100 Z"}, new int[]{0xFFFFD54F}),
    KEYBOARDME(new String[]{"M50,0 L100,50 L50,100 L0,50 Z"}, new int[]{0xFF80DEEA}),
    BUSYBOX_LOGO(new String[]{"M25,0 L75,0 L100,50 L75,100 L25,100 L0,50 Z"}, new int[]{0xFFA5D6A7});

    public final String[] glyphs;
    public final int[] colors;
    public final int width = 100;
    public final int height = 100;

    VectorIcon(String[] glyphs, int[] colors) {
        this.glyphs = glyphs;
        this.colors = colors;
    }
}
