package fenvalix.fuglelyde.SmartRow;

import fenvalix.fuglelyde.SoundButton;

public interface ISmartRow {
	/**
	 * Tilføjer en knap af typen SoundButton til den sidste række, eller til en ny række hvis den sidste er fuld
	 * @param button
	 */
	public void AddItem(SoundButton button);
	/**
	 * Øger antallet af kolonner pr. række. Efter 3 kolonner starter antallet forfra ved 1.
	 */
	public void IncreaseColumns();
	/**
	 * Clears every button, and the count of added sounds restarts at 0.
	 */
	public void removeAllItems();
}
