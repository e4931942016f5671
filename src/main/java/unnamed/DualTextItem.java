/*
 * Plain mutable holder for two strings, shown by PinyinNameAdapter as text1 and text2 of one row;
 * both start null.
 */
package unnamed;

public class DualTextItem
{

    private String text2;

    private String text1;

    public String getText2()
    {
        return text2;
    }

    public void setText2(String text2)
    {
        this.text2 = text2;
    }

    public String getText1()
    {
        return text1;
    }

    public void setText1(String text1)
    {
        this.text1 = text1;
    }

}
