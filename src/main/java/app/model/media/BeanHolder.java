/*
 * Carries one MusicBean, set at construction and returned unchanged by getBean.
 */
package app.model.media;

import streamplayer.blue.playermusic.module.MusicBean;

public class BeanHolder {
    MusicBean bean;

    public BeanHolder(MusicBean bean) {
        this.bean = bean;
    }

    public MusicBean getBean() {
        return bean;
    }
}
