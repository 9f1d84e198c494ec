package com.torvetro.memorymatch.views;

import android.view.View;

/**
 * Escucha y maneja los clicks a las casillas del tablero
 */
class TableroClickListener implements View.OnClickListener {
    final TableroView tablero;

    TableroClickListener(TableroView tablero) {
        this.tablero = tablero;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a game is set, and clicks on empty cells, are
        // ignored.
        if (tablero.partida != null) {
            CasillaView casilla = (CasillaView) v;
            if (!casilla.isEmpty())
                tablero.partida.onTileSelected(casilla);
        }
    }
}
