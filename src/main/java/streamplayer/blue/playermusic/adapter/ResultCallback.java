/*
 * Single-method callback that receives one result value of type T.
 */
package streamplayer.blue.playermusic.adapter;

public interface ResultCallback<T> {
    void accept(T bean);
}
