package unnamed;

/** Callback that receives a month cell. */
public interface MonthCellListener{
/**
 * Receives the clicked cell's descriptor, including its current selection and range state.
 */
void onCellClicked(MonthCellDescriptor cellDescriptor);
}
