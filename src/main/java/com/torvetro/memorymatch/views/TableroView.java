package com.torvetro.memorymatch.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.torvetro.memorymatch.R;

import app.board.Game;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * Organiza en un GridLayout la cuadricula de casillas del tablero.
 * Los lados de las casillas se ajustan a un tamaño optimizado, de manera que la cuadrícula completa cabe en la pantalla.
 */
public class TableroView extends GridLayout {
    private static final String[] easyImageNames = {
            "aguacate.png", "naranja.png", "calabaza.png", "cono.png", "copa.png",
            "cubo.png", "galleta.png", "globo.png", "oso.png","peon.png",
            "perfume.png", "telefono.png", "uvas.png", "vela.png"};

    /**
     * Must be set through setPartida before startLoading, because loadImages and updateBoard read
     * it.
     */
    Game partida;
    private int tileSize; //Tamaño del lado de una casilla
    private Bitmap[] bitmaps; //Una imagen diferente para cada pareja
    /**
     * Written by the loader thread and read from other threads, hence volatile.
     */
    volatile boolean imagesLoaded; //Indica que las imagenes fueron cargadas

    //Para avisar que las imagenes ya estan cargadas
    Runnable onLoaded;

    public TableroView(Context context) {
        super(context);
        resetState();
    }

    public TableroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public TableroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetState();
    }

    /**
     * Calcula el tamaño del lado de las casillas y carga las imagenes en un Thread aparte.
     */
    public void startLoading(int tableroWidth, int tableroHeight) {
        //Calcular el tamaño de las casillas y cargar las imagenes
        int ladoCasilla = tableroWidth / getColumnCount();
        // The side is the smaller of the two fits so the whole grid fits both ways. 720x1000 px
        // with 4 columns and 5 rows gives min(180, 200) = 180.
        int ancho_casilla_y = tableroHeight / getRowCount();
        if (ladoCasilla >= ancho_casilla_y)
            ladoCasilla = ancho_casilla_y;
        tileSize = ladoCasilla;
        // Images load on a new thread, and every call starts another one.
        Thread hilo = new Thread(new BoardLoaderTask(this));
        hilo.start();
    }

    final void updateBoard() {
        //Usar los bitmaps para establecer las imagenes en las casillas
        int[][] tablero = partida.getBoard();
        int rows = partida.getRows();
        int columns = partida.getColumns();
        // Children were added in row-major order while the board is indexed [x][y], so the child
        // for cell (x, y) is y * columns + x.
        for (int y = 0, index = 0; y < rows; y++)
            for (int x = 0; x < columns; x++, index++) {
                CasillaView casilla = (CasillaView) getChildAt(index);
                int value = tablero[x][y];
                if (value == 0) {
                    //No cargar nada para representar un espacio vacío
                    casilla.setEmpty();
                } else {
                    //Si el valor es menor que cero, la imagen se mostrará invertida horizontalmente
                    boolean invertir = value < 0;
                    if (value < 0)
                        value = -value;
                    // The absolute value is a 1-based pair number, so it must lie between 1 and
                    // getTotalPairs().
                    casilla.setImage(bitmaps[value - 1], invertir);
                }
            }
    }

    /**
     * Carga todas las imágenes necesarias en un arreglo compartido de Bitmaps y las escala al tamaño de una casilla.
     * Si no se pudieron cargar las imagenes correctamente regresa falso.
     * Este método debe correr en un Thread.
     */
    synchronized final boolean loadImages() {
        //Restar el padding de la casilla al calcular el tamaño del bitmap
        // A 120 px tile with 10 px padding on each side leaves a 100 px image.
        int paddingCasilla = getContext().getResources().getDimensionPixelSize(R.dimen.padding_casilla);
        int ladoImagen = tileSize - (2 * paddingCasilla);
        //Se intenta cargar varias veces en diferentes resoluciones hasta encontrar una que dé resultados.
        String[] nombres = listImageFiles();
        // One bitmap per pair. The array is replaced on every load.
        bitmaps = new Bitmap[partida.getTotalPairs()];
        // The first pass keeps every image at or above the needed size. If it fails, the partly
        // filled array is recycled and a second pass accepts smaller decodes, which are scaled up
        // later.
        if (!selectImages(nombres, ladoImagen, true)) {
            //Si la anterior no dió resultados pruebo con técnicas menos restrictivas
            for (int i = 0; i < bitmaps.length; i++)
                if (bitmaps[i] != null) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            if (!selectImages(nombres, ladoImagen, false))
                return false;
        }

        //Escalar los bitmaps a la misma resolución que requerirán en el juego. Esto ahorra la creación de muchos otros bitmaps más adelante.
        return scaleBitmaps(ladoImagen);
    }

    private void resetState() {
        imagesLoaded = false;
        tileSize = 0;
    }

    /**
     * Crea un arreglo con los archivos en la carpeta de imágenes.
     */
    private String[] listImageFiles() {
        String[] nombres;
        // On failure the list is null and the error is only printed.
        try {
            //Lista todos los archivos en la carpeta de imagenes
            nombres = getContext().getAssets().list("imagenes");
        } catch (Exception e) {
            nombres = null;
            e.printStackTrace();
        }
        return nombres;
    }

    /**
     * Selecciona imágenes al azar y las carga en el arreglo de bitmaps.
     * Antes de cargar cada imagen se lee solo su cabecera para calcular la reducción de resolución.
     * Si se pudo cargar todas las imagenes requeridas regresa verdadero.
     * Este método debe correrse en un Thread.
     */
    private boolean selectImages(String[] imageFiles, int ladoImagen, boolean restrictivo) {
        //Copiar la lista de archivos disponibles. Eliminar entradas de la copia para cada imagen seleccionada evita repetir las imagenes.
        //Esto es importante tenerlo presente cuando el juego está usando imagenes invertidas.
        ArrayList<String> archivos = new ArrayList<>(Arrays.asList(imageFiles));

        //Eliminar las imágenes "fáciles" si el juego usa invertidas
        int[][] tablero = partida.getBoard();
        // A single negative cell means the board uses mirrored images.
        boolean invertida = false;
        for (int y = 0; y < partida.getRows() && !invertida; y++)
            for (int x = 0; x < partida.getColumns() && !invertida; x++)
                invertida = tablero[x][y] < 0;
        // Mirrored boards drop the files named in easyImageNames from the candidates.
        if (invertida) {
            List<String> facilesLista = Arrays.asList(easyImageNames);
            ListIterator<String> iterador = archivos.listIterator();
            while (iterador.hasNext())
                if (facilesLista.contains(iterador.next()))
                    iterador.remove();
        }

        Random rand = new Random(); //Para seleccionar la imagen
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        AssetManager assets = getContext().getAssets();
        for (int i = 0; i < bitmaps.length; ) {
            // Each pick is removed from the copy, so no file is used twice within one pass.
            String filename = archivos.remove(rand.nextInt(archivos.size()));
            String path = "imagenes" + File.separator + filename;
            //Antes de cargar la imagen averiguar que tan pequeña es. La resolución a cargar debe ser superior al tamaño final
            if (!calculateSampleSize(path, assets, opciones, ladoImagen, restrictivo) && (archivos.size() < (bitmaps.length - i)))
                return false; //Se agotaron las imagenes, para seguir el proceso debería repetir algunas imagenes
            //Cargar la imagen.
            Bitmap bmp = decodeBitmap(path, assets, opciones);
            // Restrictive mode gives up at the first failed decode so the caller can retry less
            // strictly. Otherwise the file is skipped as long as enough candidates remain for the
            // slots left.
            if (bmp == null) {
                if (restrictivo)
                    return false;  // Si dio null el problema es que la resolución es muy alta, hay que iniciar todo otra vez con una resolución menor.
                else {
                    if (archivos.size() < (bitmaps.length - i)) //No quedan suficientes imágenes, salir
                        return false;
                    else //Intentar cargar otra imagen.
                        continue;
                }
            }

            //Asignar la imagen al arreglo
            bitmaps[i] = bmp;
            // i only advances on success, so a skipped file leaves no gap in the array.
            i++;
        }

        return true;  //Ya cargó todas las imágenes
    }

    /**
     * Calcula el tamaño de muestra para la próxima imagen.
     * Se duplica la reducción hasta que la imagen quede menor que el tamaño necesario; en el modo restrictivo
     * se vuelve después a la reducción anterior, con la que la imagen aún no es menor que el tamaño necesario.
     *
     * @return falso si el archivo no se pudo abrir.
     */
    private boolean calculateSampleSize(String path, AssetManager assets, BitmapFactory.Options opciones, int ladoImagen, boolean restrictivo) {
        // Only the header is read. outWidth and outHeight come back already divided by
        // inSampleSize.
        opciones.inJustDecodeBounds = true;
        opciones.inSampleSize = 1; //Resolución máxima para empezar
        boolean calculado = false;
        while (!calculado) {
            // The asset is opened again on each pass because every decode consumes the stream.
            InputStream entrada;
            try {
                entrada = assets.open(path);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            BitmapFactory.decodeStream(entrada, null, opciones); //Solo se leen las dimensiones, no se carga el bitmap
            try {
                entrada.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int width = opciones.outWidth;
            int height = opciones.outHeight;
            int realSize = Math.max(width, height);
            // An 800 px image with a 100 px target gives 800, 400, 200 and 100 for sample sizes 1,
            // 2, 4 and 8, then 50 at 16, which stops the loop. Restrictive mode steps back to 8
            // (100 px), the other mode keeps 16 (50 px). An image already under the target keeps
            // sample size 1.
            if (realSize < ladoImagen) {
                if (restrictivo && opciones.inSampleSize != 1)
                    opciones.inSampleSize /= 2; //Volver a la reducción anterior, que no queda por debajo del tamaño esperado
                calculado = true;
            } else {
                //Muestreo por 2 es la manera más rápida de cargar un bitmap a una resolución menor
                opciones.inSampleSize *= 2; //Si la resolución no es menor que el tamaño necesario intentar la siguiente resolución menor
            }
        }
        return true;
    }

    /**
     * Carga un bitmap desde un stream con las opciones calculadas.
     *
     * @return null si no se pudo cargar el bitmap, ya sea por OutOfMemoryError o porque el stream no se pudo abrir.
     */
    private Bitmap decodeBitmap(String path, AssetManager assets, BitmapFactory.Options opciones) {
        // Keeps the inSampleSize left by calculateSampleSize, so that must run first on the same
        // options.
        opciones.inJustDecodeBounds = false;

        Bitmap bmp = null;
        InputStream entrada;
        try {
            entrada = assets.open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // An OutOfMemoryError is caught here and reaches the caller as null.
            bmp = BitmapFactory.decodeStream(entrada, null, opciones);
        } catch (OutOfMemoryError err) {
            //Sin memoria suficiente: se devuelve null
        } finally {
            try {
                entrada.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp; //Si dio null, la resolución de la imagen es muy alta: se vuelve a intentar con una menor
    }

    /**
     * Ajusta el tamaño de los bitmaps cargados al tamaño necesario para mostrarse en el juego.
     * Si no fue posible escalar alguno de los bitmaps regresa falso.
     * Este método no debe correrse en el hilo principal.
     */
    private boolean scaleBitmaps(int ladoImagen) {
        int ancho, alto;
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bmp = bitmaps[i];
            ancho = bmp.getWidth();  //Medir las dimensiones necesarias para mostrar esta imagen
            alto = bmp.getHeight();
            if ((ancho == ladoImagen) && (alto == ladoImagen))
                continue;  //Si las dimensiones ya son correctas no hace nada

            //Ancho y alto final del bitmap
            if (ancho > alto) {
                // Keeps the aspect ratio with the longer side set to ladoImagen: 200x150 with a
                // 100 px target becomes 100x75.
                alto = Math.round(((float) alto / ancho) * ladoImagen);
                ancho = ladoImagen;
            } else {
                ancho = Math.round(((float) ancho / alto) * ladoImagen);
                alto = ladoImagen;
            }

            //Escalar la imagen
            Bitmap escalado;
            // Any OutOfMemoryError fails the whole load, leaving already scaled entries in the
            // array.
            try {
                escalado = Bitmap.createScaledBitmap(bmp, ancho, alto, false);
            } catch (OutOfMemoryError err) {
                //La imagen ocupa mucha memoria y no se pudo escalar, volver a intentar cargando las imagenes en una resolución más pequeña.
                return false;
            }
            if (escalado == null)
                return false;
            bitmaps[i] = escalado;
            if (bmp != escalado) //createScaledBitmap puede devolver el mismo bitmap
                bmp.recycle(); //Se dejó de usar ya su referencia.
        }
        return true;
    }

    /**
     * El tamaño del lado de una casilla cuadradas
     */
    public int getLadoCasilla() {
        return tileSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //La medida debe ser de todas las casillas en columnas y filas
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // Until the side is known the parent's specs pass through. After that the grid is exactly
        // columns times side wide and rows times side high.
        if (tileSize > 0) {
            width = MeasureSpec.makeMeasureSpec(tileSize * getColumnCount(), MeasureSpec.EXACTLY);
            height = MeasureSpec.makeMeasureSpec(tileSize * getRowCount(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    /**
     * Crea las casillas que tendrá el tablero y les asigna este tablero.
     */
    public void setPartida(Game nuevapartida) {
        partida = nuevapartida;
        int columns = partida.getColumns();
        int rows = partida.getRows();
        setColumnCount(columns);
        setRowCount(rows);
        //Cantidad de casillas
        while (getChildCount() < (rows * columns)) {
            CasillaView casilla = new CasillaView(getContext());
            casilla.setTableroView(this);
            addView(casilla);
        }
        // Every tile starts covered and therefore clickable.
        coverAll();

        //Manejador de las casillas
        attachListeners();
    }

    public void setRunnableFinCargaImagenes(Runnable runnable) {
        onLoaded = runnable;
    }

    /**
     * Synchronized with loadImages, so it waits for a running load before recycling. Bitmaps
     * already recycled are skipped.
     */
    public synchronized void recycleBitmaps() {
        if (bitmaps == null)
            return;
        for (Bitmap bmp : bitmaps)
            if (bmp != null && !bmp.isRecycled())
                bmp.recycle();
    }

    /**
     * Asigna un manejador de eventos de click a las casillas entregándole en cada llamada la casilla
     */
    private void attachListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CasillaView casilla = (CasillaView) getChildAt(i);
            // Each call installs a new listener on every tile, replacing the previous one.
            casilla.setOnClickListener(new TableroClickListener(this));
        }
    }

    public boolean areImagesLoaded() {
        return imagesLoaded;
    }

    public void coverAll() {
        //Cubrir todas las casillas
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CasillaView casilla = (CasillaView) getChildAt(i);
            casilla.setTapada(true);
        }
    }

    public void revealAll() {
        //Destapar todas las casillas
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            CasillaView casilla = (CasillaView) getChildAt(i);
            casilla.setTapada(false);
        }
    }
}
