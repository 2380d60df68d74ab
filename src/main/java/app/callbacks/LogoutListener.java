/*
 * No-argument callback contract; ChangePassword implements it to clear the user type and return to
 * login.
 */
package app.callbacks;

public interface LogoutListener {

    public  void onLogout();

}
