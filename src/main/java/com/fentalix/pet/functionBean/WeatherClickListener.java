/*
 * Handles clicks on the weather function button. In copy mode it swaps the application's touch
 * image background to the weather copy drawable. Otherwise it asks the application-level
 * ViewManager to show the status view. Both paths reach the context through the owning
 * WeatherFunction.
 */
package com.fentalix.pet.functionBean;

import android.view.View;

import com.fentalix.hjfppb10.R;
import com.fentalix.pet.constants.PetConfig;
import com.fentalix.pet.dialog.PetImageUtils;
import com.fentalix.pet.view.ViewManager;

final class WeatherClickListener implements View.OnClickListener {

    private WeatherFunction owner;

    WeatherClickListener(WeatherFunction functionData) {
        this.owner = functionData;
    }

    @Override
    public final void onClick(View v) {
        if(PetConfig.isCopyMode) {
            ((ViewManager) this.owner.context.getApplicationContext())
            .getOnTouchImageView().setBackgroundDrawable(
                    PetImageUtils.getResourceDrawable(this.owner.context,
                            R.string.pet_ib_weather_copy));
        } else {
            ((ViewManager) this.owner.context.getApplicationContext())
            .showStatusView();
        }
    }
    

}
