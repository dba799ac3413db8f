// Compiles conf/routes into the forward router (router.Routes and router.RoutesPrefix) under
// target/generated-sources/routes. The reverse routers are kept as sources in controllers/.
import java.io.File
import play.routes.compiler.{InjectedRoutesGenerator, RoutesCompiler}
import play.routes.compiler.RoutesCompiler.RoutesCompilerTask

val base = new File(".")
val task = RoutesCompilerTask(new File(base, "conf/routes"), Seq("controllers.Assets.Asset"),
  forwardsRouter = true, reverseRouter = false, namespaceReverseRouter = false)
RoutesCompiler.compile(task, InjectedRoutesGenerator, new File(base, "target/generated-sources/routes")) match {
  case Left(errors) =>
    errors.foreach(e => System.err.println(s"${e.source}:${e.line.getOrElse(0)}: ${e.message}"))
    throw new RuntimeException("conf/routes does not compile")
  case Right(files) => println(s"Compiled conf/routes into ${files.size} files")
}
