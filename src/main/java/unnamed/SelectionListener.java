/*
 * Receives ItemContainer's focus moves and press endings, and also has a per-frame update.
 */
package unnamed;

public interface SelectionListener extends Updatable{
    void onSelectionChanged();
	void onItemSelected(ImageButton3 button);
}
