/*
 * Connects the moving-average settings panels to ChartSettings. The list holds three panels
 * indexed by periodicity (0, 1, 2), each reusing the same view IDs for four lines: an EditText for
 * the window length, a ToggleButton for SMA, a switch for whether the line is on, a label and a
 * colour swatch. initSettingDefault copies stored values into the views, reSettingDayDefault
 * overwrites one panel's views with default values without saving, and saveSettingLine writes
 * every panel back to preferences. After a reset, saveSettingLine must run for the defaults to be
 * stored.
 */
package com.lanvitra.utils;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvitra.MSApplication;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class ChartSettingsUtils {
    /**
     * Fills all three panels from ChartSettings; settings must hold at least three entries because
     * indices 0 to 2 are read without checks, and each findViewById searches only inside its
     * panel, so the shared IDs resolve to separate views.
     */
    public void initSettingDefault(List<LinearLayout> settings){
        for (int dateTypeIndex = 0; dateTypeIndex < 3 ; dateTypeIndex++){
            final int[] settingEdits = {
                    R.id.ed_first_average_line,
                    R.id.ed_second_average_line,
                    R.id.ed_third_average_line,
                    R.id.ed_fourth_average_line };
            final int[] settingToggles = {
                    R.id.tb_first_average_line,
                    R.id.tb_second_average_line,
                    R.id.tb_third_average_line,
                    R.id.tb_fourth_average_line };
            final int[] settingSwitches = {
                    R.id.sc_first_average_line,
                    R.id.sc_second_average_line,
                    R.id.sc_third_average_line,
                    R.id.sc_fourth_average_line
            };

            final int[] settingTvs = {
                    R.id.tv_first_average_line,
                    R.id.tv_second_average_line,
                    R.id.tv_third_average_line,
                    R.id.tv_fourth_average_line
            };
            final int[] viewNums = {
                    R.id.first_average_view,
                    R.id.second_average_view,
                    R.id.third_average_view,
                    R.id.fourth_average_view,
            };
            final int[]  colors = {
                    R.color.hk_red,
                    R.color.hk_black,
                    R.color.hk_green,
                    R.color.purple
            };

            for (int lineIndex : new int[] {1, 2, 3, 4}) {
                final EditText editView = settings.get(dateTypeIndex).findViewById(settingEdits[lineIndex - 1]);
                ToggleButton toggleButton = settings.get(dateTypeIndex).findViewById(settingToggles[lineIndex - 1]);
                SwitchCompat switchCompat = settings.get(dateTypeIndex).findViewById(settingSwitches[lineIndex - 1]);
                TextView textView = settings.get(dateTypeIndex).findViewById(settingTvs[lineIndex - 1]);
                /* 更改 线的颜色*/
                if (ChartSettings.getInstance().getChartColor()==1){
                    settings.get(dateTypeIndex).findViewById(viewNums[lineIndex - 1]).setBackgroundResource(colors[lineIndex - 1]);
                }
                // All four labels in a panel get the same periodicity text, chosen by the panel
                // index.
                if (dateTypeIndex == 0 ){
                    textView.setText(MSApplication.getContext().getResources().getString(R.string.Day_Line));
                }else if (dateTypeIndex == 1){
                    textView.setText(MSApplication.getContext().getResources().getString(R.string.Week_Line));
                }else if (dateTypeIndex == 2){
                    textView.setText(MSApplication.getContext().getResources().getString(R.string.Month_Line));
                }

                if (ChartSettings.getInstance().getMovingAverageRange(dateTypeIndex, lineIndex) <= 0){
                    editView.setText("");
                    ChartSettings.getInstance().setMovingAverageChecked(dateTypeIndex, lineIndex, false);
                }else{
                    editView.setText(String.valueOf(ChartSettings.getInstance().getMovingAverageRange(dateTypeIndex, lineIndex)));
                }
                // The toggle shows whether the line is an SMA; the switch below shows whether the
                // line is switched on.
                toggleButton.setChecked(ChartSettings.getInstance().getMovingAverageIsSMA(dateTypeIndex, lineIndex));
                switchCompat.setChecked(ChartSettings.getInstance().getMovingAverageChecked(dateTypeIndex, lineIndex));
            }

        }
    }
    /**
     * 重新设置默认值
     * @param settings
     */
    public void reSettingDayDefault(List<LinearLayout> settings, int periodicity){
        // Resets only the views of the panel for the given periodicity to literal values matching
        // ChartSettings' default table and writes nothing to preferences; a periodicity other than
        // 0, 1 or 2 matches no case, so nothing changes.
        switch (periodicity) {
            // Day panel: windows 50, 200, 10 and 21; unlike cases 1 and 2, this case leaves the
            // labels as they are.
            case 0:
                final int[] settingEdits = {
                    R.id.ed_first_average_line,
                    R.id.ed_second_average_line,
                    R.id.ed_third_average_line,
                    R.id.ed_fourth_average_line
                };
                final int[] settingToggles = {
                        R.id.tb_first_average_line,
                        R.id.tb_second_average_line,
                        R.id.tb_third_average_line,
                        R.id.tb_fourth_average_line
                 };
                 final int[] settingSwitches = {
                        R.id.sc_first_average_line,
                        R.id.sc_second_average_line,
                        R.id.sc_third_average_line,
                        R.id.sc_fourth_average_line
                 };
                // The switch below compares against the ID the loop took from settingEdits, so
                // each field gets the window for its own line.
                for (int settingEdit : settingEdits) {
                    final EditText editView = settings.get(0).findViewById(settingEdit);
                    switch (settingEdit){
                        case R.id.ed_first_average_line :
                            editView.setText("50");
                            break;
                        case R.id.ed_second_average_line :
                            editView.setText("200");
                            break;
                        case R.id.ed_third_average_line:
                            editView.setText("10");
                            break;
                        case R.id.ed_fourth_average_line:
                            editView.setText("21");
                            break;
                        default:
                            break;
                    }
                }
                for (int toggle : settingToggles) {
                    ToggleButton toggleButton = settings.get(0).findViewById(toggle);
                    switch (toggle){
                        case R.id.tb_fourth_average_line:
                            toggleButton.setChecked(false);
                            break;
                        default:
                            toggleButton.setChecked(true);
                            break;
                    }
                }
                for (int aSwitch : settingSwitches) {
                    SwitchCompat  switchCompat = settings.get(0).findViewById(aSwitch);
                    switch (aSwitch){
                        case R.id.sc_first_average_line:
                            switchCompat.setChecked(true);
                            break;
                        case R.id.sc_second_average_line:
                            switchCompat.setChecked(true);
                            break;
                        default:
                            switchCompat.setChecked(false);
                            break;
                    }
                }

                break;
            case 1:
                final int[] settingEdits1 = {
                        R.id.ed_first_average_line,
                        R.id.ed_second_average_line,
                        R.id.ed_third_average_line,
                        R.id.ed_fourth_average_line
                };
                final int[] settingToggles1 = {
                        R.id.tb_first_average_line,
                        R.id.tb_second_average_line,
                        R.id.tb_third_average_line,
                        R.id.tb_fourth_average_line
                };
                final int[] settingSwitches1 = {
                        R.id.sc_first_average_line,
                        R.id.sc_second_average_line,
                        R.id.sc_third_average_line,
                        R.id.sc_fourth_average_line
                };
                final int[] settingTvs1 = {
                        R.id.tv_first_average_line,
                        R.id.tv_second_average_line,
                        R.id.tv_third_average_line,
                        R.id.tv_fourth_average_line
                };
                // Labels are rewritten here so a reset panel shows the week text even if it was
                // never filled by initSettingDefault.
                for (int settingTv : settingTvs1) {
                    TextView textView = settings.get(1).findViewById(settingTv);
                    textView.setText(MSApplication.getContext().getResources().getString(R.string.Week_Line));
                }
                for (int settingEdit : settingEdits1) {
                    final EditText editView = settings.get(1).findViewById(settingEdit);
                    switch (settingEdit){
                        case R.id.ed_first_average_line :
                            editView.setText("10");
                            break;
                        case R.id.ed_second_average_line :
                            editView.setText("40");
                            break;
                        default:
                            // Setting null text empties the field, which saveSettingLine then
                            // stores as window 0.
                            editView.setText(null);
                            break;
                    }
                }
                for (int toggle : settingToggles1) {
                    ToggleButton toggleButton = settings.get(1).findViewById(toggle);
                            toggleButton.setChecked(true);

                }
                for (int aSwitch : settingSwitches1) {
                    SwitchCompat  switchCompat = settings.get(1).findViewById(aSwitch);
                    switch (aSwitch){
                        case R.id.sc_first_average_line:
                            switchCompat.setChecked(true);
                            break;
                        case R.id.sc_second_average_line:
                            switchCompat.setChecked(true);
                            break;
                        default:
                            switchCompat.setChecked(false);
                            break;
                    }
                }
                break;
            case 2:
                final int[] settingEdits2 = {
                        R.id.ed_first_average_line,
                        R.id.ed_second_average_line,
                        R.id.ed_third_average_line,
                        R.id.ed_fourth_average_line
                };
                final int[] settingToggles2 = {
                        R.id.tb_first_average_line,
                        R.id.tb_second_average_line,
                        R.id.tb_third_average_line,
                        R.id.tb_fourth_average_line
                };
                final int[] settingSwitches2 = {
                        R.id.sc_first_average_line,
                        R.id.sc_second_average_line,
                        R.id.sc_third_average_line,
                        R.id.sc_fourth_average_line
                };
                final int[] settingTvs = {
                        R.id.tv_first_average_line,
                        R.id.tv_second_average_line,
                        R.id.tv_third_average_line,
                        R.id.tv_fourth_average_line
                };
                for (int settingTv : settingTvs) {
                    TextView textView = settings.get(2).findViewById(settingTv);
                    textView.setText(MSApplication.getContext().getResources().getString(R.string.Month_Line));

                }
                for (int settingEdit : settingEdits2) {
                    final EditText editView = settings.get(2).findViewById(settingEdit);
                    switch (settingEdit){
                        case R.id.ed_second_average_line :
                            editView.setText("6");
                            break;
                        default:
                            editView.setText(null);
                            break;
                    }
                }
                for (int toggle : settingToggles2) {
                    ToggleButton toggleButton = settings.get(2).findViewById(toggle);
                    toggleButton.setChecked(true);

                }
                for (int aSwitch : settingSwitches2) {
                    SwitchCompat  switchCompat = settings.get(2).findViewById(aSwitch);
                    switch (aSwitch){
                        default:
                            switchCompat.setChecked(false);
                            break;
                    }
                }


                break;
        }
    }
    /**
     * 保存线的设置
     */
    public void saveSettingLine(List<LinearLayout> settings){
        // Saves all three panels, 12 lines in total, through the separate ChartSettings setters,
        // whichever panel the user changed.
        for (int dateTypeIndex = 0; dateTypeIndex < 3 ; dateTypeIndex++){
            final int[] settingEdits = {
                    R.id.ed_first_average_line,
                    R.id.ed_second_average_line,
                    R.id.ed_third_average_line,
                    R.id.ed_fourth_average_line };
            final int[] settingToggles = {
                    R.id.tb_first_average_line,
                    R.id.tb_second_average_line,
                    R.id.tb_third_average_line,
                    R.id.tb_fourth_average_line };
            final int[] settingSwitches = {
                    R.id.sc_first_average_line,
                    R.id.sc_second_average_line,
                    R.id.sc_third_average_line,
                    R.id.sc_fourth_average_line
            };
            for (int lineIndex : new int[] {1, 2, 3, 4}) {
                final EditText editView = settings.get(dateTypeIndex).findViewById(settingEdits[lineIndex - 1]);
                ToggleButton toggleButton = settings.get(dateTypeIndex).findViewById(settingToggles[lineIndex - 1]);
                // Read as CompoundButton, which SwitchCompat extends, since only isChecked is
                // needed.
                CompoundButton switchCompat = settings.get(dateTypeIndex).findViewById(settingSwitches[lineIndex - 1]);
                // A field that is blank after trimming is stored as window 0, which
                // initSettingDefault later turns into an unchecked line with an empty field.
                if (StringUtils.isEmpty(editView.getText().toString().trim())){
                    ChartSettings.getInstance().setMovingAverageRange(dateTypeIndex, lineIndex,0);
                }else{
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // int, such as "1.5" or a value above 2147483647, and that ends the save
                    // part-way through.
                    int setNumRange =Integer.parseInt(editView.getText().toString().trim());
                    ChartSettings.getInstance().setMovingAverageRange(dateTypeIndex, lineIndex,setNumRange);
                }
                // Toggle and switch states are stored exactly as shown, so a filled window with
                // its switch off is kept with checked false.
                ChartSettings.getInstance().setMovingAverageIsSMA(dateTypeIndex, lineIndex,toggleButton.isChecked());
                ChartSettings.getInstance().setMovingAverageChecked(dateTypeIndex, lineIndex,switchCompat.isChecked());


            }

        }
    }
}
