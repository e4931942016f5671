package unnamed;

/**
 * 索引点击监听类
 */
public interface IndexSelectionListener {

    /**
     * @param id 点击的索引值
     */
    void onIndexSelected(int id);
}
