/*
 * Shows a blocking exit dialog. Its style, layout, views and message text are all resolved by name
 * through UIUtils. Tapping the button closes the dialog, finishes the activity and ends the
 * process. The context must be an Activity, because it is cast to one.
 */
package com.selrivo.decent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selrivo.decent.utils.UIUtils;

/**
 * 退出界面
 */
public class SquadaCasual {
    public static void premierAcute(final Context context){
        System.out.println("showExitUI");
        int style = UIUtils.getResourceId(context,"style","style_dialog");
        int layout = UIUtils.getResourceId(context,"layout","decent_faculty");
        final Dialog dialog = new Dialog(context,style);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogView = inflater.inflate(layout, null);
        dialog.setContentView(dialogView);

        // With the back key and outside touches disabled, the button is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        WindowManager m = ((Activity) context).getWindowManager();
        dialog.getWindow().setGravity(Gravity.CENTER);

        int id = UIUtils.getResourceId(context,"id", "id_button_tips_exit");
        Button exitButton = (Button)dialogView.findViewById(id);

        int messageId = UIUtils.getResourceId(context,"id", "id_textview_tips_exit_msg");
        TextView messageView = (TextView)dialogView.findViewById(messageId);
        // The message text comes from a named string resource and replaces any text set in the
        // layout.
        messageView.setText(context.getString(UIUtils.getResourceId(context, "string", "string_shipment_authorize")));


        exitButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
                // Exiting after finish ends the whole process rather than just returning to a
                // previous activity.
                System.exit(0);
            }

        });



    }
}
