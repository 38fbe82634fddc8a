package com.zalratra.makarov.game;

/** Определяет интерфейс для таймера */
public interface TimeListener {

    /**
     * @param secs количество секунд
     */
    void onTick(int secs);

}
