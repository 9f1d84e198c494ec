package com.torvetro.memorymatch.views;

/**
 * Tarea que corre en un Thread para cargar las imagenes del tablero
 */
class BoardLoaderTask implements Runnable {
    final TableroView tablero;

    BoardLoaderTask(TableroView tablero) {
        this.tablero = tablero;
    }

    @Override
    public void run() {
        // On failure imagesLoaded stays false and no tile receives an image.
        if (tablero.loadImages()) {
            tablero.imagesLoaded = true;
            tablero.updateBoard();
        }
        // onLoaded runs on this thread whether or not loading succeeded.
        if (tablero.onLoaded != null)
            tablero.onLoaded.run();
    }
}
