/*
 * Drives the adjustment sliders of AdjustFragment. While the user drags, only the fragment's
 * slider position follows. When the drag ends, the progress becomes a level for the selected mode
 * (1 to 8), and that mode's indicator dot shows only for a nonzero level. A new GPUImage filter
 * group is then built from all eight levels stored in the fragment and set on its GPU view,
 * followed by a UI update. Every release rebuilds the whole chain, so earlier adjustments stay
 * applied along with the new one.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.SeekBar;

import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment owner;

    public FilterSeekBarListener(AdjustFragment adjustFragment) {
        owner = adjustFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code (fromUser false) are ignored here and do not move the
        // fragment's slider position.
        if (fromUser) {
            owner.setSliderPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each mode turns progress into a level by integer division by 9. For example, progress 27
        // gives level 3 and a visible dot, while progress 8 gives level 0 and hides the dot. A
        // mode outside 1 to 8 stores no level, but the filters are still rebuilt below.
        if (owner.selectedMode == 1) {
            owner.exposureLevel = seekBar.getProgress() / 9;
            if (owner.exposureLevel == 0) {
                owner.exposureDot.setVisibility(View.GONE);
            } else {
                owner.exposureDot.setVisibility(View.VISIBLE);
            }
        } else if (this.owner.selectedMode == 2) {
            this.owner.contrastLevel = seekBar.getProgress() / 9;
            if (this.owner.contrastLevel == 0) {
                this.owner.contrastDot.setVisibility(View.GONE);
            } else
                this.owner.contrastDot.setVisibility(View.VISIBLE);
        } else if (this.owner.selectedMode == 3) {
            this.owner.sharpenLevel = seekBar.getProgress() / 9;
            if (this.owner.sharpenLevel == 0) {
                this.owner.sharpenDot.setVisibility(View.GONE);
            } else
                this.owner.sharpenDot.setVisibility(View.VISIBLE);
        } else if (this.owner.selectedMode == 4) {
            this.owner.highlightLevel = seekBar.getProgress() / 9;
            if (this.owner.highlightLevel == 0) {
                this.owner.highlightDot.setVisibility(View.GONE);
            } else {
                this.owner.highlightDot.setVisibility(View.VISIBLE);
            }
        } else if (this.owner.selectedMode == 5) {
            this.owner.shadowLevel = seekBar.getProgress() / 9;
            if (this.owner.shadowLevel == 0) {
                this.owner.shadowDot.setVisibility(View.GONE);
            } else
                this.owner.shadowDot.setVisibility(View.VISIBLE);
        } else if (this.owner.selectedMode == 6) {
            this.owner.temperatureLevel = seekBar.getProgress() / 9;
            if (this.owner.temperatureLevel == 0) {
                this.owner.temperatureDot.setVisibility(View.GONE);
            } else
                this.owner.temperatureDot.setVisibility(View.VISIBLE);
        } else if (this.owner.selectedMode == 7) {
            this.owner.darkLevel = seekBar.getProgress() / 9;
            if (this.owner.darkLevel == 0) {
                this.owner.darkDot.setVisibility(View.GONE);
            } else
                this.owner.darkDot.setVisibility(View.VISIBLE);
        } else if (this.owner.selectedMode == 8) {
            this.owner.temperatureInLevel = seekBar.getProgress() / 9;
            if (this.owner.temperatureInLevel == 0) {
                this.owner.temperatureInDot.setVisibility(View.GONE);
            } else
                this.owner.temperatureInDot.setVisibility(View.VISIBLE);
        }
        // The final slider position is applied in every mode, including an unmatched one.
        this.owner.setSliderPosition(seekBar.getProgress());

        Objects.requireNonNull(owner);

        try {
            boolean applyFilters = false;
            // Filters are added in a fixed order: dark, exposure, contrast, sharpen,
            // highlight/shadow, warm temperature, cool temperature. Each has its own try block, so
            // one that fails to build does not stop the others.
            GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
            if (owner.darkLevel != 0) {
                try {
                    applyFilters = true;
                    GPUImageGammaFilter darkFilter = new GPUImageGammaFilter();
                    // Example: level 3 gives val = 1 + (-9 * 0.1) = 0.1, so gamma is 1.9.
                    float val = 1.0f + (-6 - owner.darkLevel) * 0.1f;
                    // Together this works out to gamma = 1.6 + 0.1 × level, so level 1 gives 1.7.
                    darkFilter.setGamma(2f - val);
                    filterGroup.addFilter(darkFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (owner.exposureLevel != 0) {
                try {
                    applyFilters = true;
                    GPUImageGammaFilter exposureFilter = new GPUImageGammaFilter();
                    // Example: level 3 gives val 1.3, so gamma is 0.7.
                    float val = 1.0f + (owner.exposureLevel) * 0.1f;
                    // This works out to gamma = 1 - 0.1 × level, so exposure brightens as the
                    // level grows.
                    exposureFilter.setGamma(2f - val);
                    filterGroup.addFilter(exposureFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            if (owner.contrastLevel != 0) {
                try {
                    applyFilters = true;
                    GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                    // Example: level 3 gives a contrast of 1.3.
                    float val = 1.0f + (owner.contrastLevel) * 0.1f;
                    contrastFilter.setContrast(val);
                    filterGroup.addFilter(contrastFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (owner.sharpenLevel != 0) {
                try {
                    applyFilters = true;
                    GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                    // Sharpness is 0.1 × level. For example, level 5 gives 0.5.
                    float val = (owner.sharpenLevel) * 0.1f;
                    sharpenFilter.setSharpness(val);
                    filterGroup.addFilter(sharpenFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Highlights and shadows share one filter. The side whose level is 0 gets its neutral
            // value: highlights 1, shadows 0. For example, highlight 5 and shadow 5 give
            // highlights 0.6 and shadows 0.4.
            if (owner.highlightLevel != 0 || owner.shadowLevel != 0) {
                try {
                    applyFilters = true;
                    float shadowVal = (owner.shadowLevel) * 0.08f;
                    GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
                    float val = 1 - (owner.highlightLevel) * 0.08f;
                    highlightShadowFilter.setHighlights(val);
                    highlightShadowFilter.setShadows(shadowVal);
                    filterGroup.addFilter(highlightShadowFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (owner.temperatureLevel != 0) {
                try {
                    applyFilters = true;
                    // The step is 200 for levels 1 to 5 and 400 from level 6 on. Level 5 gives 5 ×
                    // 200 + 5000 = 6000, while level 6 jumps to 6 × 400 + 5000 = 7400.
                    int step = 200;
                    if (owner.temperatureLevel < 6) {
                        step = 200;
                    } else {
                        step = 400;

                    }
                    float val = (owner.temperatureLevel) * step + 5000;
                    GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
                    temperatureFilter.setTemperature(val);
                    filterGroup.addFilter(temperatureFilter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (owner.temperatureInLevel != 0) {
                try {
                    applyFilters = true;
                    int step = 200;
                    if (owner.temperatureInLevel < 6) {
                        step = 200;
                    } else {
                        step = 400;

                    }
                    // The cool temperature is offset by -6 before scaling. Level 1 gives (-7) ×
                    // 200 + 5000 = 3600, level 5 gives 2800, and level 6 gives (-12) × 400 + 5000
                    // = 200.
                    float val = (-6 - owner.temperatureInLevel) * step + 5000;
                    GPUImageWhiteBalanceFilter temperatureInFilter = new GPUImageWhiteBalanceFilter();
                    temperatureInFilter.setTemperature(val);
                    filterGroup.addFilter(temperatureInFilter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // When every level is 0, a plain GPUImageFilter replaces the group, so the image is
            // shown without adjustment. Both branches request a render and then post the UI
            // update.
            if (applyFilters) {
                try {
                    owner.gpuView.setFilter(filterGroup);
                    owner.gpuView.requestRender();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    owner.postUiUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Unlike the branch above, this call has no inner try. An exception here is caught
                // by the outer handler, and postUiUpdate is skipped.
                owner.gpuView.setFilter(new GPUImageFilter());
                owner.gpuView.requestRender();

                try {
                    owner.postUiUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
