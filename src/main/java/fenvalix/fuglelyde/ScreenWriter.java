package fenvalix.fuglelyde;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows white-on-black toasts and keeps the most recent one, so callers can ask whether it is
 * still on screen.
 */
public class ScreenWriter {

    private Context context;
    Toast toast;
public ScreenWriter(Context context)
{
    this.context = context;
}



    // True when no toast is currently visible, so a new one may be shown.
    public boolean IsNoToastShowing()
    {
        if (toast == null) {return true;}
        if (toast.getView().getWindowVisibility() != View.VISIBLE) {return  true;}
        else{return false;}
    }

    // Toasts of newer targets have no view of their own, so each gets this one.
    private TextView newMessageView(String message)
    {
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(message);
        return text;
    }

    /**
     * Centres the toast; size goes to setTextSize, so it is in scaled pixels.
     */
    public void Write(String message, int timeToShow, int size)
    {
        // Only the newest toast is tracked; IsNoToastShowing checks nothing older.
        toast = null;
        toast = Toast.makeText(context,
                message, timeToShow);
        toast.setView(newMessageView(message));
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = toast.getView();
        view.setBackgroundColor(Color.BLACK);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(size);
        toast.show();
    }

    /**
     * Like the sized Write, but keeps the default toast position and uses text size 24.
     */
    public void Write(String message, int timeToShow)
    {
        toast = null;
        toast = Toast.makeText(context,
                message, timeToShow);
        toast.setView(newMessageView(message));
        View view = toast.getView();
        view.setBackgroundColor(Color.BLACK);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        toast.show();
    }
}
