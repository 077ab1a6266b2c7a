package app.ludo.listeners;

import com.brateno.ludo_land.Main;

/**
 * Holds the Main instance and adds no behavior of its own.
 */
public class MainHolder implements k1.c_2 {

    public final Main main;

    public MainHolder(Main main) {
        this.main = main;
    }

}
