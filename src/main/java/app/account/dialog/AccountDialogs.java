/*
 * Builds the app's modal dialogs (message, yes/no, profile, multi-choice, single-choice and month
 * picker), plus a shared progress overlay and a connectivity check. Dialogs that report back cast
 * the passed Context to a callback interface at click time, so the caller must be an Activity
 * implementing the matching one. Single-choice and month picks are kept in instance fields between
 * the radio tap and OK, so each instance remembers its last pick across dialogs. The progress
 * overlay lives in one static field that showProgress and dismissProgress share.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.talbenix.ashaaccount.R;

import app.callbacks.ErrorListener;
import app.callbacks.LogoutListener;
import app.callbacks.MessageListener;
import app.callbacks.ProgressListener;
import app.callbacks.RetryListener;

public class AccountDialogs {

    /**
     * At most one overlay is tracked: showProgress dismisses and replaces whatever is here, and
     * dismissProgress sets it back to null.
     */
    public static Dialog progressDialog;
    /**
     * These listener fields are filled from the Context only when a button is clicked; the cast
     * throws ClassCastException if the Context does not implement the interface.
     */
    public LogoutListener yesListener;
    public ProgressListener monthListener;
    public RetryListener okListener;

    /**
     * Updated on every radio tap in showSingleChoiceDialog and read on OK; it keeps its value
     * across dialogs shown from the same instance and is null if nothing was ever picked.
     */
    public String selectedValue;
    public MessageListener optionsListener;

    /**
     * Written by MonthSelectListener on each tap and read by ConfirmMonthListener on OK; the index
     * is the position in the name_months array, and it is 0 before any tap.
     */
    public String selectedMonth;
    public int selectedIndex;
    public ErrorListener valueListener;

    /**
     * Static, so it needs no instance; OK only closes the dialog and nothing is reported back.
     */
    public static void showOkDialog(final Context context, final String title, final String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        // Not cancelable, so a back press or an outside tap cannot close it; the OK button is the
        // only way out.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Yes calls onLogout on the context, which must implement LogoutListener, and closes only
     * after that call returns; No just closes.
     */
    public void showConfirmDialog(final Context context, final String title, final CharSequence message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yesListener = (LogoutListener) context;
                        yesListener.onLogout();
                        dialog.dismiss();
                    }
                });

        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fills profile_dialog_layout with labelled values. UserType must not be null because it is
     * compared with equalsIgnoreCase.
     */
    public void showProfileDialog(Context context, String userName, String UserMobile,
                                  String UserType, String UserCHC, String UserPHC, String UserDist, String UserSC, String UserVillage) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.profile_dialog_layout, null);
        TextView title = dialogLayout.findViewById(R.id.title);
        TextView nmUser = dialogLayout.findViewById(R.id.user_name);
        TextView mblNo = dialogLayout.findViewById(R.id.user_mobile);
        TextView decTypn = dialogLayout.findViewById(R.id.user_type);
        TextView decCHC = dialogLayout.findViewById(R.id.user_chc);
        TextView decPHC = dialogLayout.findViewById(R.id.user_phc);
        TextView decSC = dialogLayout.findViewById(R.id.user_sc);
        TextView decVill = dialogLayout.findViewById(R.id.user_village);
        TextView decDist = dialogLayout.findViewById(R.id.user_district);
        title.setText(context.getResources().getString(R.string.profile_detail));
        nmUser.setText(context.getResources().getString(R.string.user_nm) + ": " + userName);
        // MO/SMO users get a literal Username label for this field, and every other type gets the
        // ASHA mobile label.
        if (UserType.equalsIgnoreCase("MO/SMO"))
            mblNo.setText("Username: " + UserMobile);
        else
            mblNo.setText(context.getResources().getString(R.string.asha_mobile_title) + ": " + UserMobile);

        decTypn.setText(context.getResources().getString(R.string.user_typ) + ": " + UserType);
        decCHC.setText(context.getResources().getString(R.string.chc_title) + ": " + UserCHC);
        decPHC.setText(context.getResources().getString(R.string.phc_name) + ": " + UserPHC);
        decSC.setText(context.getResources().getString(R.string.upkender_name) + ": " + UserSC);
        // For ANM, BAC and MO/SMO users the village row is not filled, so it keeps whatever text
        // the layout defines.
        if (!UserType.equalsIgnoreCase("ANM") && !UserType.equalsIgnoreCase("BAC") && !UserType.equalsIgnoreCase("MO/SMO"))
            decVill.setText(context.getResources().getString(R.string.village_nm) + ": " + UserVillage);
        decDist.setText(context.getResources().getString(R.string.district_nm) + ": " + UserDist);

        TextView btnCncl = dialogLayout.findViewById(R.id.btn_cancel);
        TextView btnOk = dialogLayout.findViewById(R.id.btn_okay);
        // OK is hidden, so cancel is the only visible button; the OK listener below is still
        // attached.
        btnOk.setVisibility(View.GONE);

        mBuilder.setView(dialogLayout);
        final AlertDialog dialog = mBuilder.create();
        // Only outside taps are ignored; the dialog stays cancelable, so back can still close it.
        dialog.setCanceledOnTouchOutside(false);
        btnCncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showMultiChoiceDialog(final Context context, final String title, final List<String> options) {
        // Items are collected in tap order, not list order, so the joined result follows the order
        // in which the user checked them.
        final ArrayList<String> selectedItems = new ArrayList<>();
        selectedItems.clear();
        // A Java boolean array starts all false, so every item opens unchecked.
        boolean[] boolArray = new boolean[options.size()];
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        CharSequence[] itemsList = options.toArray(new String[options.size()]);
        DialogInterface.OnMultiChoiceClickListener clickListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    selectedItems.add(options.get(which));
                } else {
                    // Else, if the item is already in the array, remove it
                    String selItem = options.get(which);
                    // The contains check guards the remove; remove(Object) drops the first equal
                    // string.
                    if (selectedItems.contains(selItem)) {
                        selectedItems.remove(selItem);
                    }
                }
                Log.d("value", which + "    in loop" + isChecked);
            }
        };
        builder.setMultiChoiceItems(itemsList, boolArray, clickListener);
        // Registered so the button is created; its behavior is replaced after show().
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        // show() must come first because AlertDialog creates its buttons then, and getButton would
        // return null before it.
        dialog.show();

        // Replace the positive button's handler so the dialog stays open when nothing is selected
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Joins with commas and no spaces: checking X, then Y gives "X,Y". With nothing
                // checked, only a toast is shown and the dialog stays open.
                String value = "";
                if (selectedItems.size() > 0) {
                    int count = 0;
                    for (String item : selectedItems) {
                        value = value + (count != 0 ? "," : "") + item;
                        count = count + 1;
                        Log.d("value", item + "    in loop");
                    }
                    // Reached only with at least one checked item; the context must implement
                    // MessageListener.
                    optionsListener = (MessageListener) context;
                    optionsListener.onMessage(value);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "please atleast one option is selected", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The tapped label is held in selectedValue until OK passes it through ErrorListener.onError
     * on the context.
     */
    public void showSingleChoiceDialog(final Context context, final String title, final List<String> options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        CharSequence[] itemsList = options.toArray(new String[options.size()]);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedValue = options.get(which);
            }
        };
        // -1 means no item starts checked.
        builder.setSingleChoiceItems(itemsList, -1, listener);
        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                valueListener = (ErrorListener) context;
                // There is no explicit dismiss here because AlertDialog closes itself after a
                // click on a builder-set button. If nothing was tapped, this passes null or an
                // earlier pick.
                valueListener.onError(selectedValue);
            }
        });

        builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Resizing is done after show() so that it applies to the created window. The width
        // becomes 80% of the screen (a 1080 px display gives 864 px), and the height wraps the
        // content. The cast requires an Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.8F);
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

    }


    /**
     * Follows the same pattern as the single-choice dialog, but uses separate listener classes
     * that write to and read from this instance's selectedMonth and selectedIndex.
     */
    public void showMonthDialog(final Context context, final String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        String[] months = context.getResources().getStringArray(R.array.name_months);
        DialogInterface.OnClickListener listener = new MonthSelectListener(this, months);
        builder.setSingleChoiceItems(months, -1, listener);
        // OK reports the fields as they stand, which are null and 0 before any tap on this
        // instance.
        builder.setPositiveButton(context.getString(android.R.string.ok), new ConfirmMonthListener(this, context));

        builder.setNegativeButton(context.getString(android.R.string.cancel), new DismissListener(this));

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Uses the same 80%-width sizing as showSingleChoiceDialog, for the same reason.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.8F);
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Like showOkDialog, except OK first calls onRetry on the context, which must implement
     * RetryListener, and then closes.
     */
    public void showOkCallbackDialog(final Context context, final String title, final String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener = (RetryListener) context;
                okListener.onRetry();
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when no overlay exists. Otherwise it dismisses the overlay if it is visible and
     * always clears the field, so the next showProgress starts fresh. Any exception is logged and
     * swallowed.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports CONNECTED. A null context
     * returns true, and any exception during the lookup returns false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean status = false;
        if (ctx != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo returns null for a network type the device lacks, and the
                // resulting exception falls through to the catch.
                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                        || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                    status = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            status = true;
        }
        return status;
    }


    /**
     * Replaces any current overlay with a new dimmed, non-cancelable one built from
     * progress_layout; the caller must later call dismissProgress to remove it.
     */
    public static void showProgress(Context ctx) {
        try {
            dismissProgress();
            progressDialog = new Dialog(ctx, R.style.Theme_AppCompat_Translucent);
            progressDialog.setContentView(R.layout.progress_layout);
            // Background dimming dialog
            progressDialog.getWindow().getAttributes().dimAmount = 0.6f;
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // If show fails, the error is only logged, and progressDialog keeps the unshown dialog
            // until dismissProgress clears it.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
