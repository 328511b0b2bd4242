// Stand-in for the app's backend server (which can't be had here): a small HTTP server on
// 127.0.0.1 that answers the calls the app makes, computing each answer from the request and the
// books in stubs/backend/data.json. Start: java ... backend.BackendServerKt [port]
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class Book(
    val id: String, val title: String, val author: String, val gender: Int, val score: Float,
    val reads: Int, val updated: String, val finished: Boolean, val color: String,
    val chapters: Int, val pages: Int
)

class Data(val books: List<Book>, val banners: List<Map<String, String>>, val correctTags: List<Map<String, Any>>)

class BackendServer(private val data: Data, port: Int) {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The read reports and corrections received, as their form fields. */
    val readReports = CopyOnWriteArrayList<Map<String, String>>()
    val corrections = CopyOnWriteArrayList<Map<String, String>>()

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", e.toString().toByteArray())
            }
        }
    }

    val port: Int get() = server.address.port

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val params = query(exchange.requestURI.rawQuery) +
            if (exchange.requestMethod == "POST") query(exchange.requestBody.reader().readText()) else emptyMap()
        val base = "http://127.0.0.1:$port"
        when {
            path == "/bookstore" -> json(exchange, bookstore(params["sex"]?.toIntOrNull() ?: 1, base))
            path == "/book/detail" -> {
                val book = data.books.firstOrNull { it.id == params["id"] }
                if (book == null) send(exchange, 404, "text/plain", "no book".toByteArray())
                else json(exchange, detail(book, base))
            }
            path == "/book/read_report" -> {
                readReports.add(params)
                json(exchange, mapOf("code" to 0, "count" to readReports.count { it["id"] == params["id"] }))
            }
            path == "/correct/tags" -> json(exchange, data.correctTags)
            path == "/correct/submit" -> {
                corrections.add(params)
                json(exchange, mapOf("code" to 0))
            }
            path.startsWith("/image/") -> send(exchange, 200, "image/png", png(path))
            else -> send(exchange, 404, "text/plain", "unknown".toByteArray())
        }
    }

    private fun novel(book: Book, base: String) = mapOf(
        "id" to book.id, "title" to book.title, "author" to book.author, "score" to book.score,
        "cover" to "$base/image/cover/${book.id}.png",
        "extra" to if (book.finished) "已完结 共${book.chapters}话" else "更新至：${book.chapters}话"
    )

    /** The bookstore page of a gender: its books ranked four ways, and its banners. */
    private fun bookstore(sex: Int, base: String): Map<String, Any> {
        val books = data.books.filter { it.gender == sex }
        return mapOf(
            "banners" to data.banners.filter { it["gender"] == sex.toString() }.map {
                mapOf("image" to "$base/image/banner/${it["bookId"]}.png", "bookId" to it["bookId"], "background" to it["background"])
            },
            "recommendsNovel" to books.sortedByDescending { it.score }.take(6).map { novel(it, base) },
            "newNovel" to books.sortedByDescending { it.updated }.take(6).map { novel(it, base) },
            "classicNovel" to books.sortedBy { it.id }.map { novel(it, base) },
            "heatNovel" to books.filter { it.finished }.sortedByDescending { it.reads }.map { novel(it, base) }
        )
    }

    /** A book with its chapters, each with the addresses of its page images. */
    private fun detail(book: Book, base: String) = novel(book, base) + mapOf(
        "chapterList" to (0 until book.chapters).map { c ->
            mapOf(
                "id" to book.id.toLong() * 1000 + c + 1, "title" to "第${c + 1}话", "index" to c, "totalCount" to book.chapters,
                "images" to (0 until book.pages).map { p -> "$base/image/page/${book.id}/$c/$p.png" }
            )
        }
    )

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { "=" in it }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun json(exchange: HttpExchange, body: Any) =
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** A solid PNG in the colour of the book the path names, lighter for later pages. */
    private fun png(path: String): ByteArray {
        val parts = path.removeSuffix(".png").split("/").drop(3)
        val book = data.books.firstOrNull { it.id == parts[0] }
        val rgb = Integer.parseInt((book?.color ?: "#888888").removePrefix("#"), 16)
        val shade = parts.drop(1).sumOf { it.toInt() } * 12
        val (width, height) = if (path.startsWith("/image/page/")) 90 to 160 else 60 to 80
        val row = ByteArray(1 + width * 3)
        for (x in 0 until width) {
            row[1 + x * 3] = ((rgb shr 16 and 255) + shade).coerceAtMost(255).toByte()
            row[2 + x * 3] = ((rgb shr 8 and 255) + shade).coerceAtMost(255).toByte()
            row[3 + x * 3] = ((rgb and 255) + shade).coerceAtMost(255).toByte()
        }
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { out -> repeat(height) { out.write(row) } }
        val header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array()
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        for ((type, body) in listOf("IHDR" to header, "IDAT" to pixels.toByteArray(), "IEND" to ByteArray(0))) {
            val crc = CRC32().apply { update(type.toByteArray()); update(body) }
            out.write(ByteBuffer.allocate(4).putInt(body.size).array())
            out.write(type.toByteArray())
            out.write(body)
            out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }
        return out.toByteArray()
    }

    companion object {
        fun load(file: File = File("stubs/backend/data.json")): Data =
            InputStreamReader(file.inputStream(), Charsets.UTF_8).use { Gson().fromJson(it, Data::class.java) }
    }
}

fun main(args: Array<String>) {
    val server = BackendServer(BackendServer.load(), args.firstOrNull()?.toInt() ?: 18765).start()
    println("backend stand-in on http://127.0.0.1:${server.port}/")
}
