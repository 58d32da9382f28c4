/*
 * Replacement for the rating-dialog library (not served here): a dialog with the app's icon and a
 * row of five stars. Tapping the n-th star closes the dialog and calls the listener method for n
 * stars, once.
 */
package ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    public RatingDialog(Context context, final RatingListener listener, int iconRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        content.addView(icon);
        LinearLayout stars = new LinearLayout(context);
        for (int i = 1; i <= 5; i++) {
            final int rating = i;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(36);
            star.setPadding(8, 8, 8, 8);
            star.setContentDescription(rating + " stars");
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isShowing()) return;
                    dismiss();
                    switch (rating) {
                        case 5: listener.onFiveStars(); break;
                        case 4: listener.onFourStars(); break;
                        case 3: listener.onThreeStars(); break;
                        case 2: listener.onTwoStars(); break;
                        default: listener.onOneStar(); break;
                    }
                }
            });
            stars.addView(star);
        }
        content.addView(stars);
        setContentView(content);
    }
}
