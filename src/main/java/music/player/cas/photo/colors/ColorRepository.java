package music.player.cas.photo.colors;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The theme colours offered by the settings colour picker.
 */
public class ColorRepository {

    public static ArrayList<String> getColors() {
        return new ArrayList<>(Arrays.asList(
                "#E53935", "#D81B60", "#8E24AA", "#5E35B1", "#3949AB", "#1E88E5",
                "#00897B", "#43A047", "#7CB342", "#F4511E", "#6D4C41", "#546E7A"));
    }
}
