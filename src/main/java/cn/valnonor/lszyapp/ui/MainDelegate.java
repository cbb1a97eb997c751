/*
 * Holds the main screen's views. These are a prompt bar for the account state, panels for a ride
 * in progress and a finished ride, a month card banner and a video state row. initWidget looks
 * them all up and hides both ride panels. setUserState switches the prompt bar, and the activity
 * fills the other views through the getters. Every getter returns null until initWidget has run.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;

import com.zendabex.base.BaseDelegate;

public class MainDelegate extends BaseDelegate {
    /**
     * These two texts are set only by setUserState, for the logged-out and no-deposit prompts.
     */
    private TextView tvUserState;
    private TextView tvUserAction;
    /**
     * These ride detail texts are only looked up here; the activity fills them through the
     * getters.
     */
    private TextView tvRidingTime;
    private TextView tvStartTime;
    private TextView tvRidingBikeNumber;
    private TextView tvSpand;
    private TextView tvOverTime;
    private TextView tvBikeNumber;
    /**
     * This container of the account prompt is hidden once the user can ride.
     */
    private RelativeLayout rlUserType;
    private RelativeLayout rlRiding;
    private RelativeLayout rlRideEnd;

    /**
     * The month card banner has no getter; only its close icon changes it.
     */
    private RelativeLayout mMonthCardLayout;
    private ImageView mCloseMonthCardIV;

    /**
     * The video state row is only exposed through getters; nothing in this class sets it.
     */
    private RelativeLayout mVideoStateLayout;
    private ImageView mVideoStateIV;
    private TextView mVideoStateTV;

    @Override
    public void initWidget() {
        super.initWidget();
        tvUserState = get(R.id.tv_main_user_state_info);
        tvUserAction = get(R.id.tv_main_user_state_action);
        rlUserType = get(R.id.rl_main_charge_deposit);

        rlRiding = get(R.id.rl_riding_state);
        rlRideEnd = get(R.id.rl_ride_over);
        // Both ride panels start hidden, so the activity must make one visible when a ride is
        // under way or has ended.
        rlRiding.setVisibility(View.GONE);
        rlRideEnd.setVisibility(View.GONE);
        tvRidingTime = get(R.id.tv_riding_time);
        tvStartTime = get(R.id.tv_open_lock_time);
        tvRidingBikeNumber = get(R.id.tv_riding_bike_number);
        tvSpand = get(R.id.tv_ride_expends);
        tvOverTime = get(R.id.tv_ride_over_time);
        tvBikeNumber = get(R.id.tv_bike_number);

        mMonthCardLayout = get(R.id.mMonthCardLayout);
        mCloseMonthCardIV = get(R.id.mCloseMonthCardIV);
        // Closing sets GONE, so the banner's space collapses, and nothing in this class shows it
        // again.
        mCloseMonthCardIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMonthCardLayout.setVisibility(View.GONE);
            }
        });
        mVideoStateLayout=get(R.id.mVideoStateLayout);
        mVideoStateIV=get(R.id.mVideoStateIV);
        mVideoStateTV=get(R.id.mVideoStateTV);
    }


    /**
     * 0: logged out, 1: no deposit, 2: hide the prompt.
     */
    public void setUserState(int state) {
        // The cases use MainActivity's constants, so those constants must stay distinct
        // compile-time constants for this switch to compile.
        switch (state) {
            case MainActivity.USER_LOGON:
                rlUserType.setVisibility(View.VISIBLE);
                tvUserState.setText(R.string.user_main_logout);
                tvUserAction.setText(R.string.logon);
                break;
            case MainActivity.USER_NO_DEPOSIT:
                rlUserType.setVisibility(View.VISIBLE);
                tvUserState.setText(R.string.user_no_deposit);
                tvUserAction.setText(R.string.charge_deposit);
                break;
            case MainActivity.USER_CAN_RIDE:
                // Only the bar is hidden; its texts keep what an earlier state set, and they show
                // again if a later call makes the bar visible.
                rlUserType.setVisibility(View.GONE);
                break;
            // Unknown values leave the bar exactly as it was.
            default:
                break;
        }
    }

    public RelativeLayout getRlRiding() {
        return rlRiding;
    }

    public RelativeLayout getRlRideEnd() {
        return rlRideEnd;
    }

    public TextView getTvUserState() {
        return tvUserState;
    }

    public TextView getTvUserAction() {
        return tvUserAction;
    }

    public RelativeLayout getRlUserType() {
        return rlUserType;
    }

    public TextView getTvRidingTime() {
        return tvRidingTime;
    }

    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public TextView getTvRidingBikeNumber() {
        return tvRidingBikeNumber;
    }

    public TextView getTvSpand() {
        return tvSpand;
    }

    public TextView getTvOverTime() {
        return tvOverTime;
    }

    public TextView getTvBikeNumber() {
        return tvBikeNumber;
    }

    public RelativeLayout getmVideoStateLayout() {
        return mVideoStateLayout;
    }

    public ImageView getmVideoStateIV() {
        return mVideoStateIV;
    }

    public TextView getmVideoStateTV() {
        return mVideoStateTV;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initTitleBar() {

    }
}
