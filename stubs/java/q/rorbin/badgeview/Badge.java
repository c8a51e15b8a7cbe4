// Stand-in for the badgeview library (q.rorbin.badgeview), which is not served: the badge the app sets.
package q.rorbin.badgeview;

public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    void hide(boolean animate);
}
