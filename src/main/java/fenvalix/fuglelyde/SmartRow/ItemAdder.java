package fenvalix.fuglelyde.SmartRow;

import android.widget.TableRow;

import java.util.ArrayList;

import fenvalix.fuglelyde.SoundButton;

public class ItemAdder {
	private SmartRow smartRow;

	public ItemAdder(SmartRow smartRow) {
		this.smartRow = smartRow;
		// Opretter den første række, hvis der ingen rækker er
		if(smartRow.getRows().size() == 0) addRow(smartRow.getRows());
	}

	public void AddSound(SoundButton sound)
	{
		// A full last row gets a new row first, so later buttons do not join the full row.
		if(smartRow.isColumnLimitReached()) addRow(smartRow.getRows());
		
		// Tilføjer knappen til den sidste række
		smartRow.getLastTableRow().addView(sound.returnButtonView());
	}

	// Tilføjer en række
	private void addRow(ArrayList<TableRow> rows)
	{
		// Fjerner paddingen på den hidtidige sidste række
		if (!rows.isEmpty())
			smartRow.getLastTableRow().setPadding(0, 0, 0, 0);

		// Only the newest row carries bottom padding equal to the ad height.
		TableRow row = new TableRow(smartRow.getMainActivity());
		rows.add(row); // paddingen sættes på den nye sidste række lige nedenunder
		row.setPadding(0, 0, 0, smartRow.getAdHeight());
		smartRow.getTableLayout().addView(row, smartRow.getLayoutParams());
	}
}
