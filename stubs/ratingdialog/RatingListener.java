/* Replacement for the rating-dialog library's listener (not served here): one call per rating. */
package ratingdialog;

public interface RatingListener {
    void onFiveStars();

    void onFourStars();

    void onThreeStars();

    void onTwoStars();

    void onOneStar();
}
