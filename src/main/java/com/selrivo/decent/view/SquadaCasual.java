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

import com.selrivo.decent.utils.SplashRectify;

/**
 * 退出界面
 */
public class SquadaCasual {
    /**
     * mContext must be an Activity; it is cast to one below.
     */
    public static void premierAcute(final Context mContext){
        System.out.println("showExitUI");
        // Resources are looked up by name, so they must exist in the app package.
        int style = SplashRectify.lureCellar(mContext,"style","style_dialog");
        int layout = SplashRectify.lureCellar(mContext,"layout","decent_faculty");
        final Dialog dialog = new Dialog(mContext,style);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View dialogview = inflater.inflate(SplashRectify.lureCellar(mContext,"layout","decent_faculty"), null);
        dialog.setContentView(dialogview);

        // Neither back nor an outside tap closes the dialog; only the button leaves it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager();
        dialog.getWindow().setGravity(Gravity.CENTER);

        int id = SplashRectify.lureCellar(mContext,"id", "id_button_tips_exit");
        Button btn_tips_exit = (Button)dialogview.findViewById(id);

        int idm = SplashRectify.lureCellar(mContext,"id", "id_textview_tips_exit_msg");
        TextView textview_tips_exit_msg = (TextView)dialogview.findViewById(idm);
        textview_tips_exit_msg.setText(mContext.getString(SplashRectify.lureCellar(mContext, "string", "string_shipment_authorize")));


        btn_tips_exit.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog window from leaking when the activity
                // finishes; exit then ends the whole process.
                dialog.dismiss();
                ((Activity) mContext).finish();
                System.exit(0);
            }

        });



    }
}
