/*
 * Holds a static catalogue of sound categories, filled once in the static initializer. Category
 * names and cover drawables sit in parallel lists indexed by category position, and there is a
 * track list per category. Lookups take that category index, and each MusicData carries its
 * category index as its type, which getMusicTitle uses to find the category name.
 * getMusicTimerTime maps a sleep-timer choice index to milliseconds.
 */
package com.wt.dzxapp.modules.music.service;

import com.wt.dzxapp.modules.music.entity.MusicData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDataProvider {
    public final static List<MusicData> soundsOfWind = new ArrayList<>();
    public final static List<MusicData> soundsOfWood = new ArrayList<>();
    public final static List<MusicData> soundsOfWater = new ArrayList<>();
    public final static List<MusicData> soundsOfMusic = new ArrayList<>();
    public final static List<String> musicTypes = new ArrayList<>();
    public final static List<Integer> musicCovers = new ArrayList<>();

    static {
        // The order here defines the category index, so it must match the covers list below and
        // the type number given to each MusicData.
        musicTypes.add("风之音");
        musicTypes.add("林之音");
        musicTypes.add("水之音");

        musicCovers.add(R.drawable.music_pic_feng);
        musicCovers.add(R.drawable.music_pic_lin);
        musicCovers.add(R.drawable.music_pic_shui);

        // The first constructor argument is the category index, matching the position in
        // musicTypes, so titles resolve to the right name.
        soundsOfWind.add(new MusicData(0, "01章", R.raw.test_music_1));
        soundsOfWind.add(new MusicData(0, "02章", R.raw.test_music_1));
        soundsOfWind.add(new MusicData(0, "03章", R.raw.test_music_2));

        soundsOfWood.add(new MusicData(1, "01章", R.raw.test_music_1));
        soundsOfWood.add(new MusicData(1, "02章", R.raw.test_music_2));
        soundsOfWood.add(new MusicData(1, "03章", R.raw.test_music_1));

        soundsOfWater.add(new MusicData(2, "01章", R.raw.test_music_2));
        soundsOfWater.add(new MusicData(2, "02章", R.raw.test_music_1));
        soundsOfWater.add(new MusicData(2, "03章", R.raw.test_music_1));
    }

    public static String getMusicName(int pos) {
        // Out-of-range indexes, negatives included, give an empty name instead of throwing.
        if (pos < 0 || pos > musicTypes.size() - 1) {
            return "";
        } else {
            return musicTypes.get(pos);
        }
    }

    public static int getCover(int pos) {
        // No bounds check here: an index outside the covers list throws IndexOutOfBoundsException.
        return musicCovers.get(pos);
    }

    public static List<MusicData> getSoundList(int pos) {
        List<MusicData> result = null;

        // Bounds are checked against musicTypes, which holds three entries, so only indexes 0 to 2
        // pass; anything else returns null, which callers must handle.
        if (pos < 0 || pos > musicTypes.size() - 1) {
            result = null;
        } else {
            // The shared static list itself is returned, so any change a caller makes to it
            // affects every later lookup.
            switch (pos) {
                case 0:
                    result = soundsOfWind;
                    break;
                case 1:
                    result = soundsOfWood;
                    break;
                case 2:
                    result = soundsOfWater;
                    break;
                case 3:
                    result = soundsOfMusic;
                    break;
                default:
                    result = new ArrayList<MusicData>();
            }
        }

        return result;
    }

    public static String getMusicTitle(MusicData data) {
        // For example, type 0 with name "01章" gives the first category name, then " - 01章"; an
        // unknown type gives a title that starts with " - ".
        return getMusicName(data.getType()) + " - " + data.getName();
    }

    public static long getMusicTimerTime(int timerPos) {
        // Indexes outside 0..3 fall back to the 15-minute choice; for example, 2 gives 60 * 60 *
        // 1000 = 3,600,000 ms.
        if (timerPos < 0 || timerPos > 3) {
            timerPos = 0;
        }

        switch (timerPos) {
            case 0:
            default:
                return 15 * 60 * 1000L;
            case 1:
                return 30 * 60 * 1000L;
            case 2:
                return 60 * 60 * 1000L;
            case 3:
                return 90 * 60 * 1000L;
        }
    }
}
