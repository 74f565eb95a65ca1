/*
 * Runs a one-second countdown to the next vigour point and announces each tick on EventBus. The
 * remaining seconds live in AppContext, and the vigour count is stored in PsPre. When the
 * countdown runs out, it resets to the configured period and adds one vigour point. The loop stops
 * once vigour reaches the maximum. startHandler must come before reStartHandler, because only
 * startHandler creates the Handler.
 */
package com.galrirex.tiantiancaiqiu;

import android.os.Handler;

import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.event.VigourTsEventBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

import de.greenrobot.event.EventBus;

public class VigourTsSingle {
    private static VigourTsSingle vigourTs=null;
    Handler handler;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int pro_length= AppContext.getInstance().getPro_lenght();
            // Example: starting from 3, two ticks post events for 2 and 1, and the third tick
            // reaches 0 and takes the refill branch.
            pro_length--;
                if(pro_length>0){
                AppContext.getInstance().setPro_lenght(pro_length);
                VigourTsEventBean vigourTsEventBean=new VigourTsEventBean(StringUtils.toInt(PsPre.getString("user_vigour"),0),pro_length);
                EventBus.getDefault().post(vigourTsEventBean);
                // Each tick schedules the next one through the runnable field, so the chain
                // continues until one is removed.
                handler.postDelayed(runnable, 1000);
            }else {
                AppContext.getInstance().setPro_lenght(PsPre.getInt("app_vigour_increase_period"));
                int app_max_vigour=PsPre.getInt("app_max_vigour");
                int now_vigour=StringUtils.toInt(PsPre.getString("user_vigour"),0);
                now_vigour=now_vigour+1;
                // Example: with a maximum of 5 and a stored vigour of 4, the new value is 5, so it
                // is not saved and the loop stops. With a stored value of 3, it saves 4 and runs
                // the next tick at once, starting the new period.
                if(app_max_vigour<=now_vigour){
                    MyPropManager.getInstance().getUserVigour();
                    handler.removeCallbacks(runnable);
                }else {
                    PsPre.saveString("user_vigour",Integer.toString(now_vigour));
                    MyPropManager.getInstance().getUserVigour();
                    handler.post(runnable);
                }

            }
        }
    };
    public static VigourTsSingle getInstance(){
        if(vigourTs ==null){
            vigourTs =new VigourTsSingle();
        }
        return vigourTs;
    };

    public void  startHandler(){
         if(handler==null){
             handler = new Handler();
         };
            handler.post(runnable);
    }
    /**
     * Removes any pending tick first, so only one countdown chain stays queued.
     */
    public void  reStartHandler(){
           handler.removeCallbacks(runnable);
        handler.post(runnable);
    }
    public void stopHandler(){
        // The null check lets stopHandler run safely before startHandler.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        };

    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
